package com.bravero.common.imsdk.room;

import rx.functions.Action3;
import rx.subjects.SerializedSubject;

/**
 * Binds name, index and a SerializedSubject for one history page request; onHistoryPageResponse receives
 * them with the Integer, String, String result.
 */
final class TimedStringErrorHandler implements Action3 {
    private final String name;
    private final int index;
    private final SerializedSubject handler;

    private TimedStringErrorHandler(String name, int index, SerializedSubject handler) {
        this.name = name;
        this.index = index;
        this.handler = handler;
    }

    public static Action3 create(String name, int index, SerializedSubject handler) {
        return new TimedStringErrorHandler(name, index, handler);
    }

    @Override
    public void call(Object o, Object o2, Object o3) {
        ChatRoomApi.onHistoryPageResponse(name, index, handler, (Integer) o, (String) o2, (String) o3);
    }
}
