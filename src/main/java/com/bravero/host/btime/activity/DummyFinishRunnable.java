/*
 * A Runnable that finishes the DummyActivity given at creation when it runs, so the finish can be
 * queued and done later rather than inline.
 */
package com.bravero.host.btime.activity;

import com.bravero.host.btime.DummyActivity;

final class DummyFinishRunnable implements Runnable {
    private final DummyActivity activity;

    private DummyFinishRunnable(DummyActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(DummyActivity activity) {
        return new DummyFinishRunnable(activity);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
