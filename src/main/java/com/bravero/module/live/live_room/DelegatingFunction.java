package com.bravero.module.live.live_room;

final class DelegatingFunction implements e.c.o {
    /**
     * Stateless, so a single shared instance serves every caller of getInstance.
     */
    private static final DelegatingFunction INSTANCE = new DelegatingFunction();

    private DelegatingFunction() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return LiveRoomChatDataSource.convert(o);
    }
}
