package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

/**
 * Each invocation hides the view's controls; holds no state besides the view.
 */
final class HideControlsActionC implements b_2 {
    private final VideoPlayerView view;

    private HideControlsActionC(VideoPlayerView view){
        this.view = view;
    }

    public static b_2 of(VideoPlayerView view){
        return new HideControlsActionC(view);
    }
    @Override
    public void a() {
        view.hideControls();
    }
}
