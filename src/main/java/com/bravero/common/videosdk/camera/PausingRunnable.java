/*
 * Wraps a manager so release can queue its renderer pause onto the view's GL thread with
 * queueEvent.
 */
package com.bravero.common.videosdk.camera;

final class PausingRunnable implements Runnable {
    public static Runnable create(LiveRecordManager manager) {
        return new PausingRunnable(manager);
    }

    private final LiveRecordManager manager;

    private PausingRunnable(LiveRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.pauseRenderer();
    }
}
