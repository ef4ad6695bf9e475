package com.bravero.websocket;

import com.mirodex.callback.a_2;

/**
 * Registered with STATE_RETRY; forwards the state machine callback to scheduleRetry.
 */
final class RetryAction implements a_2 {
    private final WebSocketClient owner;
    private RetryAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static a_2 create(final WebSocketClient owner) {
        return new RetryAction(owner);
    }
    @Override
    public void a() {
        owner.scheduleRetry();
    }
}
