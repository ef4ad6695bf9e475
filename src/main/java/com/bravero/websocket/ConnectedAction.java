package com.bravero.websocket;

import com.mirodex.callback.a_2;

/**
 * Registered with STATE_CONNECTED; forwards the state machine callback to onConnectedEntry.
 */
final class ConnectedAction implements a_2 {
    private final WebSocketClient owner;
    private ConnectedAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static a_2 create(final WebSocketClient owner) {
        return new ConnectedAction(owner);
    }
    @Override
    public void a() {
        owner.onConnectedEntry();
    }
}
