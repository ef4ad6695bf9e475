/*
 * Holds two strings from create and, when run, hands them in that order to MainActivity's static
 * processStrings; it holds no activity, only the strings.
 */
package com.bravero.host.btime.activity;

final class MainProcessRunnable implements Runnable {
    private final String first;
    private final String second;

    private MainProcessRunnable(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public static Runnable create(String first, String second) {
        return new MainProcessRunnable(first, second);
    }

    @Override
    public void run() {
        MainActivity.processStrings(first, second);
    }
}
