package com.bravero.common.videosdk.videoplayer;

/**
 * Calls showCover on the bound player each time it runs; it takes no arguments.
 */
final class PlayerStopAction implements e.c.b_2 {
    private final LiveVideoPlayer player;

    private PlayerStopAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.b_2 create(LiveVideoPlayer player) {
        return new PlayerStopAction(player);
    }

    @Override
    public void a() {
        this.player.showCover();
    }
}
