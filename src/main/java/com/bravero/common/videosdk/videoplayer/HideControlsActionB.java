package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

/**
 * Each invocation hides the view's controls; holds no state besides the view.
 */
final class HideControlsActionB implements b_2 {
    private final VideoPlayerView view;

    private HideControlsActionB(VideoPlayerView view){
        this.view = view;
    }

    public static b_2 of(VideoPlayerView view){
        return new HideControlsActionB(view);
    }
    @Override
    public void a() {
        view.hideControls();
    }
}
