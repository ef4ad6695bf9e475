package com.bravero.module.live.live_room;

import e.c.o;

import java.util.List;

/**
 * Stateless shared mapper. The input must be a List, and it is handed to
 * LiveRoomChatDataSource.access$4400.
 */
final class ListResultMapper implements o {
    private static final ListResultMapper INSTANCE = new ListResultMapper();

    private ListResultMapper() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        return LiveRoomChatDataSource.access$4400((List) data);
    }
}
