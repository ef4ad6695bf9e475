/*
 * Stateless, shared RxJava mapper that turns each JSONObject into whatever ChatClient.mapJson
 * returns.
 */
package com.bravero.common.imsdk.chat;

import org.json.JSONObject;

import rx.functions.Func1;

final class JsonFunction implements Func1 {

    private static final JsonFunction instance = new JsonFunction();

    private JsonFunction() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object param) {
        // Any input that is not a JSONObject fails this cast with ClassCastException.
        return ChatClient.mapJson((JSONObject) param);
    }

}
