package com.bravero.websocket;

import e.c.c_2;

/**
 * Retry timer callback. The cast throws unless the tick value is a Long.
 */
final class RetryTickAction implements c_2 {
    private final WebSocketClient owner;
    private RetryTickAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static c_2 create(final WebSocketClient owner) {
        return new RetryTickAction(owner);
    }
    @SuppressWarnings("unchecked")
    @Override
    public void call(Object it) {
        owner.retryConnect((Long)it);
    }
}
