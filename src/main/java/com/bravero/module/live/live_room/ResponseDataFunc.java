package com.bravero.module.live.live_room;

/**
 * Transformer that hands the stream to {@link LiveRoomChatDataSource}.
 */
final class ResponseDataFunc implements e.c_2.c_3 {
    private static final ResponseDataFunc INSTANCE = new ResponseDataFunc();

    private ResponseDataFunc() {
    }

    public static e.c_2.c_3 instance() {
        return INSTANCE;
    }

    /**
     * Input must be an e.c_2. The result of LiveRoomChatDataSource.access$4900 is returned as is.
     */
    @Override
    public Object call(final Object o) {
        return LiveRoomChatDataSource.access$4900((e.c_2) o);
    }
}
