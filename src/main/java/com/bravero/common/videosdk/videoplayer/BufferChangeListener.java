package com.bravero.common.videosdk.videoplayer;

import e.c.d_2;

/**
 * Forwards both Integer arguments, in order, to the view's onBufferingChange.
 */
final class BufferChangeListener implements d_2 {
    private final VideoPlayerView view;

    private BufferChangeListener(VideoPlayerView view){
        this.view = view;
    }

    public static d_2 of(VideoPlayerView view){
        return new BufferChangeListener(view);
    }
    @Override
    public void a(Object o, Object o2) {
        view.onBufferingChange((Integer)o,(Integer)o2);
    }
}
