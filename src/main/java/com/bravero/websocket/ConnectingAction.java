/*
 * Wraps a WebSocketClient as a stateless4j Action whose doIt calls onOpenConnection; the client
 * installs it as the entry action of STATE_CONNECTING.
 */
package com.bravero.websocket;

import com.github.oxo42.stateless4j.delegates.Action;

final class ConnectingAction implements Action {
    private final WebSocketClient owner;
    private ConnectingAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static Action create(final WebSocketClient owner) {
        return new ConnectingAction(owner);
    }
    @Override
    public void doIt() {
        owner.onOpenConnection();
    }
}
