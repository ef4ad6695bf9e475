/*
 * RxJava Action1 that casts each item to Long and passes it to the bound VideoPlayerView's onSeek.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action1;

final class SeekListener implements Action1 {
    private final VideoPlayerView view;

    private SeekListener(VideoPlayerView view){
        this.view = view;
    }

    public static Action1 of(VideoPlayerView view){
        return new SeekListener(view);
    }
    @Override
    public void call(Object o) {
        view.onSeek((Long)o);
    }
}
