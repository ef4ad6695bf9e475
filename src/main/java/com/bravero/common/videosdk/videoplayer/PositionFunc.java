package com.bravero.common.videosdk.videoplayer;

import e.c.o;

/**
 * Maps each Long through the view's toPosition; other types throw ClassCastException.
 */
final class PositionFunc implements o {
    private final VideoPlayerView view;

    private PositionFunc(VideoPlayerView view){
        this.view = view;
    }

    public static o of(VideoPlayerView view){
        return new PositionFunc(view);
    }


    @Override
    public Object call(Object o) {
        return view.toPosition((Long)o);
    }
}
