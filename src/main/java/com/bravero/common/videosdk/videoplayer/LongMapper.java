package com.bravero.common.videosdk.videoplayer;

import e.c.o;

/**
 * Stateless singleton mapping each Long through ControlPanel.toPositionPair.
 */
final class LongMapper implements o {
    private static final LongMapper INSTANCE = new LongMapper();

    private LongMapper(){}

    public static o getInstance(){
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ControlPanel.toPositionPair((Long) o);
    }
}
