/*
 * Wraps a WebSocketClient as a stateless4j Action whose doIt calls onConnectStart; the client
 * installs it as the entry action of STATE_CLOSED.
 */
package com.bravero.websocket;

import com.github.oxo42.stateless4j.delegates.Action;

final class ConnectStartAction implements Action {
    private final WebSocketClient owner;
    private ConnectStartAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static Action create(final WebSocketClient owner) {
        return new ConnectStartAction(owner);
    }
    @Override
    public void doIt() {
        owner.onConnectStart();
    }
}
