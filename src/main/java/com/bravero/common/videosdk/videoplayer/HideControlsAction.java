/*
 * RxJava Action0 that hides the controls of the VideoPlayerView it was built with, each time it
 * runs.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class HideControlsAction implements Action0 {
    private final VideoPlayerView view;

    private HideControlsAction(VideoPlayerView view){
        this.view = view;
    }

    public static Action0 of(VideoPlayerView view){
        return new HideControlsAction(view);
    }
    @Override
    public void call() {
        view.hideControls();
    }
}
