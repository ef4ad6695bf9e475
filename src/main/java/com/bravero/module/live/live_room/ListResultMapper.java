package com.bravero.module.live.live_room;

import rx.functions.Func1;

import java.util.List;

/**
 * Stateless shared mapper. The input must be a List, and it is handed to
 * LiveRoomChatDataSource.toReversedPage.
 */
final class ListResultMapper implements Func1 {
    private static final ListResultMapper INSTANCE = new ListResultMapper();

    private ListResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        return LiveRoomChatDataSource.toReversedPage((List) data);
    }
}
