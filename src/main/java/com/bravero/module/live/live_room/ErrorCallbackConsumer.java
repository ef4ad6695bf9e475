package com.bravero.module.live.live_room;

final class ErrorCallbackConsumer implements e.c.c_2 {
    private final e.c.b_2 action;

    private ErrorCallbackConsumer(e.c.b_2 action) {
        this.action = action;
    }

    public static e.c.c_2 create(e.c.b_2 action) {
        return new ErrorCallbackConsumer(action);
    }

    @Override
    public void call(Object o) {
        // The action is bound at creation; any argument that is not a Throwable fails this cast.
        LiveRoomActivity.handleError(action, (Throwable) o);
    }
}
