/*
 * Wraps refreshChannel of one WeMediaChannelActivity as a Runnable, so code that accepts a
 * Runnable can trigger a channel refresh; each create call makes a new wrapper.
 */
package com.bravero.module.wemedia.activity;

final class WeMediaChannelRefreshRunnable implements Runnable {

    private final WeMediaChannelActivity activity;

    private WeMediaChannelRefreshRunnable(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WeMediaChannelActivity activity) {
        return new WeMediaChannelRefreshRunnable(activity);
    }

    @Override
    public void run() {
        // This runs on whatever thread invokes run, because the class does no thread switching
        // itself.
        activity.refreshChannel();
    }
}
