package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

import e.c.b_2;

/**
 * Each invocation reports seek completion to the dispatcher; holds no other state.
 */
final class SeekCompleteRelay implements b_2 {
    private final PlayerEventDispatcher listener;

    private SeekCompleteRelay(PlayerEventDispatcher listener){
        this.listener = listener;
    }

    public static b_2 of(PlayerEventDispatcher listener){
        return new SeekCompleteRelay(listener);
    }

    @Override
    public void a() {
        this.listener.onSeekComplete();
    }
}
