/*
 * RxJava Action2 bound to one VideoPlayerView that forwards both arguments, cast to Integer, to
 * onVolumeChange.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action2;

final class VolumeChangeListener implements Action2 {
    private final VideoPlayerView view;

    private VolumeChangeListener(VideoPlayerView view){
        this.view = view;
    }

    public static Action2 of(VideoPlayerView view){
        return new VolumeChangeListener(view);
    }
    @Override
    public void call(Object o, Object o2) {
        view.onVolumeChange((Integer)o,(Integer)o2);
    }
}
