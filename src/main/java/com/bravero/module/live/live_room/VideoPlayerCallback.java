package com.bravero.module.live.live_room;

import com.bravero.common.videosdk.videoplayer.VideoPlayerView;

final class VideoPlayerCallback implements e.c.d_2 {
    private final LiveRoomActivity activity;

    private VideoPlayerCallback(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static e.c.d_2 create(LiveRoomActivity liveRoomActivity) {
        return new VideoPlayerCallback(liveRoomActivity);
    }

    @Override
    public void a(Object o, Object o1) {
        // The first argument must be a PlayerNotification and the second a VideoPlayerView, or the
        // casts throw.
        LiveRoomActivity.handlePlayerNotification(activity, (VideoPlayerView.PlayerNotification) o, (VideoPlayerView) o1);
    }
}
