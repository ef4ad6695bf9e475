package com.bravero.websocket;

import com.mirodex.callback.a_2;

/**
 * Registered with STATE_CLOSED; forwards the state machine callback to onConnectStart.
 */
final class ConnectStartAction implements a_2 {
    private final WebSocketClient owner;
    private ConnectStartAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static a_2 create(final WebSocketClient owner) {
        return new ConnectStartAction(owner);
    }
    @Override
    public void a() {
        owner.onConnectStart();
    }
}
