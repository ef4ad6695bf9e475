package com.bravero.common.imsdk.room;

import rx.functions.Action2;
import rx.functions.Action3;

/**
 * Same bindings as the SerializedSubject variant but with an Action2, routed to
 * onHistoryPageResponse; arguments are cast to Integer, String, String.
 */
final class IndexedStringErrorHandler implements Action3 {
    private final String name;
    private final int index;
    private final Action2 handler;

    private IndexedStringErrorHandler(String name, int index, Action2 handler) {
        this.name = name;
        this.index = index;
        this.handler = handler;
    }

    public static Action3 create(String name, int index, Action2 handler) {
        return new IndexedStringErrorHandler(name, index, handler);
    }

    @Override
    public void call(Object o, Object o2, Object o3) {
        ChatRoomApi.onHistoryPageResponse(name, index, handler, (Integer) o, (String) o2, (String) o3);
    }
}
