/*
 * Runs when the shared player reports completion. It leaves full screen, stops the room's embedded
 * player, and turns the cover image and its play icon into a tap target that reloads room info.
 */
package com.bravero.module.live.live_room;

import android.view.View;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;

class LiveEndedAction implements rx.functions.Action0 {

    final LiveRoomActivity activity;

    LiveEndedAction(LiveRoomActivity act) {
        activity = act;
    }

    @Override
    public void call() {
        //直播结束处理
        if (VideoPlayerView.isFullScreen()) {
            VideoPlayerView.exitFullScreen();
        }
        if (activity.videoPlayer != null) {
            activity.videoPlayer.stop();
        }
        activity.playerHolder.setOnClickListener(view -> {
            activity.loadLiveInfo();
        });
        activity.playerHolder.setVisibility(View.VISIBLE);
        activity.playIcon.setVisibility(View.VISIBLE);
        // Toasts the end only while the loaded room info still marks the stream as live.
        if (String.valueOf(1).equals(activity.liveInfo.getIs_live())) {
            ToastUtil.show("直播已结束");
        }
    }
}
