package com.bravero.common.videosdk.videoplayer;

import e.c.d_2;

/**
 * Forwards both Integer arguments, in order, to the view's onVolumeChange.
 */
final class VolumeChangeListener implements d_2 {
    private final VideoPlayerView view;

    private VolumeChangeListener(VideoPlayerView view){
        this.view = view;
    }

    public static d_2 of(VideoPlayerView view){
        return new VolumeChangeListener(view);
    }
    @Override
    public void a(Object o, Object o2) {
        view.onVolumeChange((Integer)o,(Integer)o2);
    }
}
