/*
 * RxJava Action0 holding one VideoPlayerView and showing that view's controls on every call.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class ShowControlsActionC implements Action0 {
    private final VideoPlayerView view;

    private ShowControlsActionC(VideoPlayerView view){
        this.view = view;
    }

    public static Action0 of(VideoPlayerView view){
        return new ShowControlsActionC(view);
    }
    @Override
    public void call() {
        view.showControls();
    }
}
