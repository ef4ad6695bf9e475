package com.bravero.module.live.live_room;

import common.utils.model.ModelBase;

/**
 * Binds an activity and a callback so that a later model result is passed to
 * LiveRoomActivity.access$9100 with both.
 */
final class ModelResultAction implements e.c.c_2 {

    private final LiveRoomActivity activity;
    private final e.c.b_2 callback;

    private ModelResultAction(LiveRoomActivity activity, e.c.b_2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static e.c.c_2 create(LiveRoomActivity activity, e.c.b_2 callback) {
        return new ModelResultAction(activity, callback);
    }

    @Override
    public void call(Object value) {
        // The value must be a ModelBase, or the cast throws ClassCastException.
        LiveRoomActivity.access$9100(activity, callback, (ModelBase) value);
    }
}
