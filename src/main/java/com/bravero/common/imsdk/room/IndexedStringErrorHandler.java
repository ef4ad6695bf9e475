package com.bravero.common.imsdk.room;

import support.action.ActionHandler;
import support.action.ActionThree;

/**
 * Same bindings as the ResultSink variant but with an ActionHandler, routed to
 * onHistoryPageResponse; arguments are cast to Integer, String, String.
 */
final class IndexedStringErrorHandler implements ActionThree {
    private final String name;
    private final int index;
    private final ActionHandler handler;

    private IndexedStringErrorHandler(String name, int index, ActionHandler handler) {
        this.name = name;
        this.index = index;
        this.handler = handler;
    }

    public static ActionThree create(String name, int index, ActionHandler handler) {
        return new IndexedStringErrorHandler(name, index, handler);
    }

    @Override
    public void accept(Object o, Object o2, Object o3) {
        ChatRoomApi.onHistoryPageResponse(name, index, handler, (Integer) o, (String) o2, (String) o3);
    }
}
