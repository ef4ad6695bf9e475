/*
 * A Runnable that calls runPostedTask on the activity captured by create when it runs, so that
 * work can be queued and run later.
 */
package com.bravero.host.btime.activity;

final class MainPostedTaskRunnable implements Runnable {
    private final MainActivity activity;

    private MainPostedTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new MainPostedTaskRunnable(activity);
    }

    @Override
    public void run() {
        activity.runPostedTask();
    }
}
