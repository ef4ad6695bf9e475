/*
 * RxJava Action2 bound to one VideoPlayerView that forwards its two arguments, cast to Integer, to
 * onProgressChange.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action2;

final class ProgressChangeListener implements Action2 {
    private final VideoPlayerView view;

    private ProgressChangeListener(VideoPlayerView view){
        this.view = view;
    }

    public static Action2 of(VideoPlayerView view){
        return new ProgressChangeListener(view);
    }
    @Override
    public void call(Object o, Object o2) {
        view.onProgressChange((Integer)o,(Integer)o2);
    }
}
