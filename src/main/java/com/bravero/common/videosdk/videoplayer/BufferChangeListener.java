/*
 * RxJava Action2 bound to one VideoPlayerView that passes both arguments, cast to Integer, to
 * onBufferingChange; a non-Integer argument throws ClassCastException.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action2;

final class BufferChangeListener implements Action2 {
    private final VideoPlayerView view;

    private BufferChangeListener(VideoPlayerView view){
        this.view = view;
    }

    public static Action2 of(VideoPlayerView view){
        return new BufferChangeListener(view);
    }
    @Override
    public void call(Object o, Object o2) {
        view.onBufferingChange((Integer)o,(Integer)o2);
    }
}
