/*
 * Shared, stateless RxJava mapper that feeds each String to ChatClient.mapString and emits its
 * result.
 */
package com.bravero.common.imsdk.chat;

import rx.functions.Func1;

final class StringFunction implements Func1 {

    private static final StringFunction instance = new StringFunction();

    private StringFunction() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object param) {
        // Input that is not a String fails this cast.
        return ChatClient.mapString((String) param);
    }

}
