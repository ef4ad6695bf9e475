/*
 * Wraps a WebSocketClient as a stateless4j Action whose doIt calls onConnectedEntry; the client
 * installs it as the entry action of STATE_CONNECTED.
 */
package com.bravero.websocket;

import com.github.oxo42.stateless4j.delegates.Action;

final class ConnectedAction implements Action {
    private final WebSocketClient owner;
    private ConnectedAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static Action create(final WebSocketClient owner) {
        return new ConnectedAction(owner);
    }
    @Override
    public void doIt() {
        owner.onConnectedEntry();
    }
}
