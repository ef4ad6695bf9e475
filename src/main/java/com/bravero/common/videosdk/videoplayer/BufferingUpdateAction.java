/*
 * Adapts an RxJava two-argument callback to PlayerEventDispatcher.onBufferingUpdate, casting both
 * arguments to Integer, so the emitter must supply boxed integers.
 */
package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

final class BufferingUpdateAction implements rx.functions.Action2 {
    private final PlayerEventDispatcher listener;

    private BufferingUpdateAction(PlayerEventDispatcher listener) {
        this.listener = listener;
    }

    public static rx.functions.Action2 create(PlayerEventDispatcher listener) {
        return new BufferingUpdateAction(listener);
    }

    @Override
    public void call(Object first, Object second) {
        this.listener.onBufferingUpdate((Integer) first, (Integer) second);
    }
}
