/*
 * Rx Action0 that resumes playback on the player held since creation, by calling resumePlayback
 * each time the action is invoked.
 */
package com.bravero.common.videosdk.videoplayer;

final class ResumePlaybackAction implements rx.functions.Action0 {

    private final LiveVideoPlayer player;

    private ResumePlaybackAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LiveVideoPlayer player){
        return new ResumePlaybackAction(player);
    }
    @Override
    public void call() {
        player.resumePlayback();
    }
}
