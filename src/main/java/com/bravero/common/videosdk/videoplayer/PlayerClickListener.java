/*
 * Click listener bound to one VideoPlayerView that forwards each click, with the clicked view, to
 * onPlayerClick.
 */
package com.bravero.common.videosdk.videoplayer;

import android.view.View;

final class PlayerClickListener implements View.OnClickListener {
    private final VideoPlayerView view;

    private PlayerClickListener(VideoPlayerView view){
        this.view = view;
    }

    public static View.OnClickListener of(VideoPlayerView view){
        return new PlayerClickListener(view);
    }

    @Override
    public void onClick(View view1) {
        view.onPlayerClick(view1);
    }
}
