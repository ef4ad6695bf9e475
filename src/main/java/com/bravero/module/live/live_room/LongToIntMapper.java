package com.bravero.module.live.live_room;

import e.c.o;

/**
 * Narrows a Long to int, so large values wrap: 4294967297L becomes 1. A null input throws
 * NullPointerException.
 */
final class LongToIntMapper implements o {
    private static final LongToIntMapper INSTANCE = new LongToIntMapper();

    private LongToIntMapper() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        return ((Long)data).intValue();
    }
}
