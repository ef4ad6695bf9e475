package com.bravero.common.imsdk.chat;

import e.c.o;

/**
 * Holds no state, so one shared instance forwards every call to ChatClient.mapString.
 */
final class StringFunction implements o {

    private static final StringFunction instance = new StringFunction();

    private StringFunction() {
    }

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object param) {
        // A non-String argument throws ClassCastException, but null passes the cast unchanged.
        return ChatClient.mapString((String) param);
    }

}
