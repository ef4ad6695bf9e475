/*
 * Two-argument Rx Action that casts its first value to a player notification and its second to a
 * VideoPlayerView, then forwards both, with the bound activity, to
 * LiveRoomActivity.handlePlayerNotification; arguments of the wrong type throw ClassCastException.
 */
package com.bravero.module.live.live_room;

import com.bravero.common.videosdk.videoplayer.VideoPlayerView;

final class VideoPlayerCallback implements rx.functions.Action2 {
    private final LiveRoomActivity activity;

    private VideoPlayerCallback(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static rx.functions.Action2 create(LiveRoomActivity liveRoomActivity) {
        return new VideoPlayerCallback(liveRoomActivity);
    }

    @Override
    public void call(Object o, Object o1) {
        LiveRoomActivity.handlePlayerNotification(activity, (VideoPlayerView.PlayerNotification) o, (VideoPlayerView) o1);
    }
}
