package com.bravero.common.videosdk.videoplayer;

final class CheckIdleAction implements  e.c.b_2 {

    private final LiveVideoPlayer player;

    private CheckIdleAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.b_2 create(LiveVideoPlayer player){
        return new CheckIdleAction(player);
    }

    @Override
    public void a() {
        // Calls checkIdle on every run; the action holds no state besides the player.
        player.checkIdle();
    }
}
