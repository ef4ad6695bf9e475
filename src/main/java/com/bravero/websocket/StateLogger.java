/*
 * A singleton stateless4j Action2 that the client registers for unhandled triggers; it casts the
 * state and event and forwards them to logStateChange.
 */
package com.bravero.websocket;

import com.github.oxo42.stateless4j.delegates.Action2;

final class StateLogger implements Action2 {
    private static final StateLogger INSTANCE = new StateLogger();
    private StateLogger() {}
    public static Action2 getInstance() {
        return INSTANCE;
    }
    @Override
    public void doIt(Object state, Object event) {
        WebSocketClient.logStateChange((WebSocketClient.State) state, (WebSocketClient.Event) event);
    }
}
