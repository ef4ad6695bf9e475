/*
 * Stateless RxJava two-argument action that forwards each Integer and Boolean pair to
 * ChatClient.handleResult.
 */
package com.bravero.common.imsdk.chat;

import rx.functions.Action2;

final class IntBooleanConsumer implements Action2 {

    private static final IntBooleanConsumer instance = new IntBooleanConsumer();

    /**
     * The private constructor keeps the single shared instance the only one.
     */
    private IntBooleanConsumer() {
    }

    public static Action2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object param1, Object param2) {
        ChatClient.handleResult((Integer) param1, (Boolean) param2);
    }

}
