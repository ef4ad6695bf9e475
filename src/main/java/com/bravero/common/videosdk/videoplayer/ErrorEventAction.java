/*
 * Adapts an RxJava two-argument callback to PlayerEventDispatcher.onError, casting the first
 * argument to Integer and the second to Long; other argument types fail at the cast.
 */
package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

final class ErrorEventAction implements rx.functions.Action2 {
    private final PlayerEventDispatcher listener;

    private ErrorEventAction(PlayerEventDispatcher listener) {
        this.listener = listener;
    }

    public static rx.functions.Action2 create(PlayerEventDispatcher listener) {
        return new ErrorEventAction(listener);
    }

    @Override
    public void call(Object what, Object extra) {
        this.listener.onError((Integer) what, (Long) extra);
    }
}
