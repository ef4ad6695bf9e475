package com.bravero.common.videosdk.videoplayer;

import e.c.b_2;

/**
 * Each invocation shows the view's controls; holds no state besides the view.
 */
final class ShowControlsActionB implements b_2 {
    private final VideoPlayerView view;

    private ShowControlsActionB(VideoPlayerView view){
        this.view = view;
    }

    public static b_2 of(VideoPlayerView view){
        return new ShowControlsActionB(view);
    }
    @Override
    public void a() {
        view.showControls();
    }
}
