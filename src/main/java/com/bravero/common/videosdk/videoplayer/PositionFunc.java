/*
 * RxJava Func1 that casts each item to Long and returns the bound VideoPlayerView's toPosition
 * result for it.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Func1;

final class PositionFunc implements Func1 {
    private final VideoPlayerView view;

    private PositionFunc(VideoPlayerView view){
        this.view = view;
    }

    public static Func1 of(VideoPlayerView view){
        return new PositionFunc(view);
    }


    @Override
    public Object call(Object o) {
        return view.toPosition((Long)o);
    }
}
