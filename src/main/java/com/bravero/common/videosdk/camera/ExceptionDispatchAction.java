package com.bravero.common.videosdk.camera;

/**
 * Holds one event until a() is invoked, then passes it to the manager's listeners.
 */
final class ExceptionDispatchAction implements e.c.b_2 {
    public static e.c.b_2 create(LiveRecordManager manager, LiveCreateException event) {
        return new ExceptionDispatchAction(manager, event);
    }

    private final LiveRecordManager manager;

    private final LiveCreateException event;

    private ExceptionDispatchAction(LiveRecordManager manager, LiveCreateException event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void a() {
        manager.notifyListeners(event);
    }
}
