package com.bravero.common.imsdk.room;

import rx.functions.Action3;

/**
 * Binds the room id so a roomStat result reaches onRoomStatResponse; the casts expect Integer,
 * String, String.
 */
final class StringErrorHandler implements Action3 {
    private final String name;

    private StringErrorHandler(String name) {
        this.name = name;
    }

    public static Action3 create(String name) {
        return new StringErrorHandler(name);
    }

    @Override
    public void call(Object o, Object o2, Object o3) {
        ChatRoomApi.onRoomStatResponse(name, (Integer) o, (String) o2, (String) o3);
    }
}
