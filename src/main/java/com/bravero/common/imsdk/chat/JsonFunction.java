package com.bravero.common.imsdk.chat;

import org.json.JSONObject;

import e.c.o;

final class JsonFunction implements o {

    private static final JsonFunction instance = new JsonFunction();

    private JsonFunction() {
    }

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object param) {
        // A non-JSONObject argument throws ClassCastException, but null passes the cast unchanged.
        return ChatClient.mapJson((JSONObject) param);
    }

}
