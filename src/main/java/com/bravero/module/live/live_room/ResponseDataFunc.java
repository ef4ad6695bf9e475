package com.bravero.module.live.live_room;

/**
 * Transformer that hands the stream to {@link LiveRoomChatDataSource}.
 */
final class ResponseDataFunc implements rx.Observable.Transformer {
    private static final ResponseDataFunc INSTANCE = new ResponseDataFunc();

    private ResponseDataFunc() {
    }

    public static rx.Observable.Transformer instance() {
        return INSTANCE;
    }

    /**
     * Input must be an rx.Observable. The result of LiveRoomChatDataSource.applyListMapper is returned as is.
     */
    @Override
    public Object call(final Object o) {
        return LiveRoomChatDataSource.applyListMapper((rx.Observable) o);
    }
}
