package com.bravero.common.videosdk.videoplayer;

/**
 * Passes an Integer what and a Long extra to the player's onPlayCoreInfo; other types fail the
 * casts.
 */
final class PlayerInfoAction implements e.c.d_2 {
    private final LiveVideoPlayer player;

    private PlayerInfoAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.d_2 create(LiveVideoPlayer player) {
        return new PlayerInfoAction(player);
    }

    @Override
    public void a(Object what, Object extra) {
        this.player.onPlayCoreInfo((Integer) what, (Long) extra);
    }
}
