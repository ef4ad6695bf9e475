/*
 * RxJava action that binds a fixed key, then passes it with each emitted JSONObject to
 * ChatClient.handleKeyedJson.
 */
package com.bravero.common.imsdk.chat;

import org.json.JSONObject;

import rx.functions.Action1;

final class KeyedJsonConsumer implements Action1 {

    private final String key;

    private KeyedJsonConsumer(String key) {
        this.key = key;
    }

    /**
     * Each call builds a new instance, unlike the shared singletons beside it.
     */
    public static Action1 create(String key) {
        return new KeyedJsonConsumer(key);
    }

    @Override
    public void call(Object param) {
        ChatClient.handleKeyedJson(key, (JSONObject) param);
    }

}
