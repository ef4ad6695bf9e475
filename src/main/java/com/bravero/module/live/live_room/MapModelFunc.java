/*
 * Stateless singleton Rx Func1 that casts each item to ModelBase and returns
 * LiveRoomHostChatAdapter.isSubmitSuccess for it. Because it has no state, one shared instance
 * serves every stream.
 */
package com.bravero.module.live.live_room;

import common.utils.model.ModelBase;

/**
 * Maps a {@link ModelBase} through {@link LiveRoomHostChatAdapter#isSubmitSuccess}.
 */
final class MapModelFunc implements rx.functions.Func1 {
    private static final MapModelFunc INSTANCE = new MapModelFunc();

    private MapModelFunc() {
    }

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object modelBase) {
        return LiveRoomHostChatAdapter.isSubmitSuccess((ModelBase) modelBase);
    }
}
