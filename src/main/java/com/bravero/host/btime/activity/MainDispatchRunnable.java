/*
 * Captures two strings at creation and, when run, passes them in the same order to MainActivity's
 * static dispatchStrings; it holds no activity reference.
 */
package com.bravero.host.btime.activity;

final class MainDispatchRunnable implements Runnable {
    private final String first;
    private final String second;

    private MainDispatchRunnable(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public static Runnable create(String first, String second) {
        return new MainDispatchRunnable(first, second);
    }

    @Override
    public void run() {
        MainActivity.dispatchStrings(first, second);
    }
}
