/*
 * Wraps a WebSocketClient as an RxJava Action1 for the heartbeat interval: each emitted tick count
 * is cast to Long and passed to sendHeartBeat.
 */
package com.bravero.websocket;

import rx.functions.Action1;

final class HeartbeatTickAction implements Action1 {
    private final WebSocketClient owner;
    private HeartbeatTickAction(WebSocketClient owner) {
        this.owner = owner;
    }
    public static Action1 create(final WebSocketClient owner) {
        return new HeartbeatTickAction(owner);
    }
    @SuppressWarnings("unchecked")
    @Override
    public void call(Object it) {
        owner.sendHeartBeat((Long)it);
    }
}
