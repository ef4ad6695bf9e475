package com.bravero.websocket;

import com.mirodex.callback.c_2;

/**
 * One shared stateless observer. The casts assume the machine carries only State and Event values.
 */
final class StateLogger implements c_2 {
    private static final StateLogger INSTANCE = new StateLogger();
    private StateLogger() {}
    public static c_2 getInstance() {
        return INSTANCE;
    }
    @Override
    public void a(Object state, Object event) {
        WebSocketClient.logStateChange((WebSocketClient.State) state, (WebSocketClient.Event) event);
    }
}
