package com.bravero.common.videosdk.videoplayer;

/**
 * Forwards two Integers, in the order received, to the player's onBufferingChanged; other types
 * fail the casts.
 */
final class PlayerProgressAction implements e.c.d_2 {
    private final LiveVideoPlayer player;

    private PlayerProgressAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.d_2 create(LiveVideoPlayer player) {
        return new PlayerProgressAction(player);
    }

    @Override
    public void a(Object first, Object second) {
        this.player.onBufferingChanged((Integer) first, (Integer) second);
    }
}
