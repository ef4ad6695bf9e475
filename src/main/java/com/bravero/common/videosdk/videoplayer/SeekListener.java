package com.bravero.common.videosdk.videoplayer;

import e.c.c_2;

/**
 * Passes each Long to the view's onSeek; other types throw ClassCastException.
 */
final class SeekListener implements c_2 {
    private final VideoPlayerView view;

    private SeekListener(VideoPlayerView view){
        this.view = view;
    }

    public static c_2 of(VideoPlayerView view){
        return new SeekListener(view);
    }
    @Override
    public void call(Object o) {
        view.onSeek((Long)o);
    }
}
