package com.bravero.common.videosdk.videoplayer;

/**
 * Calls onPlayCompleted on the bound player each time it runs; it takes no arguments.
 */
final class PlayerStartAction implements e.c.b_2 {
    private final LiveVideoPlayer player;

    private PlayerStartAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.b_2 create(LiveVideoPlayer player) {
        return new PlayerStartAction(player);
    }

    @Override
    public void a() {
        this.player.onPlayCompleted();
    }
}
