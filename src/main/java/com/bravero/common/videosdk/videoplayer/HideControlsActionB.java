/*
 * RxJava Action0 bound to one VideoPlayerView that calls its hideControls whenever the action is
 * invoked.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class HideControlsActionB implements Action0 {
    private final VideoPlayerView view;

    private HideControlsActionB(VideoPlayerView view){
        this.view = view;
    }

    public static Action0 of(VideoPlayerView view){
        return new HideControlsActionB(view);
    }
    @Override
    public void call() {
        view.hideControls();
    }
}
