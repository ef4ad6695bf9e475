/*
 * Rx Action0 that calls onPrepared on the PlayerEventDispatcher it was created with. Unlike most
 * of its sibling classes, it takes a dispatcher rather than the live player.
 */
package com.bravero.common.videosdk.videoplayer;

import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

final class PreparedAction implements rx.functions.Action0 {

    private final PlayerEventDispatcher player;

    private PreparedAction(PlayerEventDispatcher player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(PlayerEventDispatcher player){
        return new PreparedAction(player);
    }

    @Override
    public void call() {
        player.onPrepared();
    }

}
