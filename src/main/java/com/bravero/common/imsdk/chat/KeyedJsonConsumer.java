package com.bravero.common.imsdk.chat;

import org.json.JSONObject;

import e.c.c_2;

/**
 * Unlike the singleton adapters, this one holds state, so create builds a new instance for each
 * key.
 */
final class KeyedJsonConsumer implements c_2 {

    private final String key;

    private KeyedJsonConsumer(String key) {
        this.key = key;
    }

    public static c_2 create(String key) {
        return new KeyedJsonConsumer(key);
    }

    @Override
    public void call(Object param) {
        // The captured key goes with every JSON object handed to ChatClient.
        ChatClient.handleKeyedJson(key, (JSONObject) param);
    }

}
