package com.bravero.module.live.live_room;

import common.utils.model.ModelBase;

/**
 * Binds an activity and a callback so that a later model result is passed to
 * LiveRoomActivity.handleBookResult with both.
 */
final class ModelResultAction implements rx.functions.Action1 {

    private final LiveRoomActivity activity;
    private final rx.functions.Action0 callback;

    private ModelResultAction(LiveRoomActivity activity, rx.functions.Action0 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static rx.functions.Action1 create(LiveRoomActivity activity, rx.functions.Action0 callback) {
        return new ModelResultAction(activity, callback);
    }

    @Override
    public void call(Object value) {
        // The value must be a ModelBase, or the cast throws ClassCastException.
        activity.handleBookResult(callback, (ModelBase) value);
    }
}
