/*
 * RxJava Action0 holding one VideoPlayerView and hiding that view's controls on every call.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class HideControlsActionC implements Action0 {
    private final VideoPlayerView view;

    private HideControlsActionC(VideoPlayerView view){
        this.view = view;
    }

    public static Action0 of(VideoPlayerView view){
        return new HideControlsActionC(view);
    }
    @Override
    public void call() {
        view.hideControls();
    }
}
