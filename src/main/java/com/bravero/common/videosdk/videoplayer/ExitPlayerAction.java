package com.bravero.common.videosdk.videoplayer;

/**
 * Binds exitPlayer to one player so the call can be passed around as an object.
 */
final class ExitPlayerAction implements  e.c.b_2 {

    private final LiveVideoPlayer player;

    private ExitPlayerAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.b_2 create(LiveVideoPlayer player){
        return new ExitPlayerAction(player);
    }

    @Override
    public void a() {
        player.exitPlayer();
    }
}
