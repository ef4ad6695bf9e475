/*
 * RxJava Action0 that calls onSeekComplete on the PlayerEventDispatcher it was built with, every
 * time it runs; it carries no other state.
 */
package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

import rx.functions.Action0;

final class SeekCompleteRelay implements Action0 {
    private final PlayerEventDispatcher listener;

    private SeekCompleteRelay(PlayerEventDispatcher listener){
        this.listener = listener;
    }

    public static Action0 of(PlayerEventDispatcher listener){
        return new SeekCompleteRelay(listener);
    }

    @Override
    public void call() {
        this.listener.onSeekComplete();
    }
}
