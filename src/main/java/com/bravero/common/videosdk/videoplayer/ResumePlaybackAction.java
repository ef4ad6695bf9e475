package com.bravero.common.videosdk.videoplayer;

final class ResumePlaybackAction implements e.c.b_2 {

    private final LiveVideoPlayer player;

    private ResumePlaybackAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.b_2 create(LiveVideoPlayer player){
        return new ResumePlaybackAction(player);
    }
    @Override
    public void a() {
        // Calls resumePlayback on every run; the action keeps no state besides the player.
        player.resumePlayback();
    }
}
