package com.bravero.common.videosdk.videoplayer;

import e.c.d_2;

/**
 * Forwards both Integer arguments, in order, to the view's onProgressChange.
 */
final class ProgressChangeListener implements d_2 {
    private final VideoPlayerView view;

    private ProgressChangeListener(VideoPlayerView view){
        this.view = view;
    }

    public static d_2 of(VideoPlayerView view){
        return new ProgressChangeListener(view);
    }
    @Override
    public void a(Object o, Object o2) {
        view.onProgressChange((Integer)o,(Integer)o2);
    }
}
