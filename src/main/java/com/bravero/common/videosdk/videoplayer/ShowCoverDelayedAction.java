package com.bravero.common.videosdk.videoplayer;

/**
 * Binds showCoverDelayed to one player so the call can be passed around as an object.
 */
final class ShowCoverDelayedAction implements e.c.b_2 {

    private final LiveVideoPlayer player;

    private ShowCoverDelayedAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.b_2 create(LiveVideoPlayer player){
        return new ShowCoverDelayedAction(player);
    }
    @Override
    public void a() {
        player.showCoverDelayed();
    }
}
