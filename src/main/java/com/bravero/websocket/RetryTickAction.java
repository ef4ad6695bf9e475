/*
 * An RxJava Action1 for the retry timer: when the timer emits, its value is cast to Long and
 * passed to retryConnect, which fires EVENT_CONNECT.
 */
package com.bravero.websocket;

import rx.functions.Action1;

final class RetryTickAction implements Action1 {
    private final WebSocketClient owner;
    private RetryTickAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static Action1 create(final WebSocketClient owner) {
        return new RetryTickAction(owner);
    }
    @SuppressWarnings("unchecked")
    @Override
    public void call(Object it) {
        owner.retryConnect((Long)it);
    }
}
