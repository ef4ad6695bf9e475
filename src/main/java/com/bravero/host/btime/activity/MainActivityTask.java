/*
 * Wraps a MainActivity so its runPendingTask can be handed around and posted as a plain Runnable.
 */
package com.bravero.host.btime.activity;

final class MainActivityTask implements Runnable {
    private final MainActivity activity;
    private MainActivityTask(MainActivity activity) {
        this.activity = activity;
    }
    public static Runnable create(MainActivity activity) {
        return new MainActivityTask(activity);
    }
    @Override
    public void run() {
        activity.runPendingTask();
    }
}
