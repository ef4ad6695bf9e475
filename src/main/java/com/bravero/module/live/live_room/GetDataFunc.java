package com.bravero.module.live.live_room;

import common.utils.model.ModelBase;

/**
 * Maps a {@link ModelBase} to its data.
 */
final class GetDataFunc implements e.c.o {
    private static final GetDataFunc INSTANCE = new GetDataFunc();

    private GetDataFunc() {
    }

    public static e.c.o instance() {
        return INSTANCE;
    }

    /**
     * Input must be a ModelBase. The single shared INSTANCE holds no state.
     */
    @Override
    public Object call(final Object o) {
        return ((ModelBase) o).getData();
    }
}
