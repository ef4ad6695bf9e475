package com.bravero.websocket;

import e.c.c_2;

/**
 * Heartbeat timer callback. The cast throws unless each tick value is a Long.
 */
final class HeartbeatTickAction implements c_2 {
    private final WebSocketClient owner;
    private HeartbeatTickAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static c_2 create(final WebSocketClient owner) {
        return new HeartbeatTickAction(owner);
    }
    @SuppressWarnings("unchecked")
    @Override
    public void call(Object it) {
        owner.sendHeartBeat((Long)it);
    }
}
