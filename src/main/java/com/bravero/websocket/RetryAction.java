/*
 * Wraps a WebSocketClient as a stateless4j Action whose doIt calls scheduleRetry; the client
 * installs it as the entry action of STATE_RETRY.
 */
package com.bravero.websocket;

import com.github.oxo42.stateless4j.delegates.Action;

final class RetryAction implements Action {
    private final WebSocketClient owner;
    private RetryAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static Action create(final WebSocketClient owner) {
        return new RetryAction(owner);
    }
    @Override
    public void doIt() {
        owner.scheduleRetry();
    }
}
