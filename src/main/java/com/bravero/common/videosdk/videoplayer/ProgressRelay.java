/*
 * RxJava Action2 that relays each progress update, with both values cast to Integer, to the
 * onProgressChange of a PlayerEventDispatcher fixed at construction through of().
 */
package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

import rx.functions.Action2;

final class ProgressRelay implements Action2 {
    private final PlayerEventDispatcher listener;

    private ProgressRelay(PlayerEventDispatcher listener){
        this.listener = listener;
    }

    public static Action2 of(PlayerEventDispatcher listener){
        return new ProgressRelay(listener);
    }

    @Override
    public void call(Object o, Object o2) {
        this.listener.onProgressChange((Integer)o, (Integer)o2);
    }
}
