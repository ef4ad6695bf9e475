package com.bravero.common.videosdk.camera;

/**
 * Holds one event until call() is invoked, then passes it to the manager's listeners.
 */
final class ExceptionDispatchAction implements rx.functions.Action0 {
    public static rx.functions.Action0 create(LiveRecordManager manager, LiveCreateException event) {
        return new ExceptionDispatchAction(manager, event);
    }

    private final LiveRecordManager manager;

    private final LiveCreateException event;

    private ExceptionDispatchAction(LiveRecordManager manager, LiveCreateException event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void call() {
        manager.notifyListeners(event);
    }
}
