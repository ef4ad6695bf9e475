package com.bravero.common.imsdk.room;

import support.action.ActionThree;
import support.signal.ResultSink;

/**
 * Binds name, index and a ResultSink for one history page request; onHistoryPageResult receives
 * them with the Integer, String, String result.
 */
final class TimedStringErrorHandler implements ActionThree {
    private final String name;
    private final int index;
    private final ResultSink handler;

    private TimedStringErrorHandler(String name, int index, ResultSink handler) {
        this.name = name;
        this.index = index;
        this.handler = handler;
    }

    public static ActionThree create(String name, int index, ResultSink handler) {
        return new TimedStringErrorHandler(name, index, handler);
    }

    @Override
    public void accept(Object o, Object o2, Object o3) {
        ChatRoomApi.onHistoryPageResult(name, index, handler, (Integer) o, (String) o2, (String) o3);
    }
}
