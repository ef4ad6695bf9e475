/*
 * RxJava Action0 bound to one VideoPlayerView that calls its showControls whenever the action is
 * invoked.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action0;

final class ShowControlsActionB implements Action0 {
    private final VideoPlayerView view;

    private ShowControlsActionB(VideoPlayerView view){
        this.view = view;
    }

    public static Action0 of(VideoPlayerView view){
        return new ShowControlsActionB(view);
    }
    @Override
    public void call() {
        view.showControls();
    }
}
