package com.bravero.websocket;

import com.mirodex.callback.a_2;

/**
 * Registered with STATE_CONNECTING; forwards the state machine callback to onOpenConnection.
 */
final class ConnectingAction implements a_2 {
    private final WebSocketClient owner;
    private ConnectingAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static a_2 create(final WebSocketClient owner) {
        return new ConnectingAction(owner);
    }
    @Override
    public void a() {
        owner.onOpenConnection();
    }
}
