package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

final class PreparedAction implements e.c.b_2 {

    /**
     * Bound to a dispatcher, not a LiveVideoPlayer, so any PlayerEventDispatcher can receive
     * onPrepared.
     */
    private final PlayerEventDispatcher player;

    private PreparedAction(PlayerEventDispatcher player) {
        this.player = player;
    }

    public static e.c.b_2 create(PlayerEventDispatcher player){
        return new PreparedAction(player);
    }

    @Override
    public void a() {
        player.onPrepared();
    }

}
