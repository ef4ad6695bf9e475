/*
 * Rx Action0 that closes the player it was created with, by calling exitPlayer each time it is
 * invoked from a stream callback.
 */
package com.bravero.common.videosdk.videoplayer;

final class ExitPlayerAction implements  rx.functions.Action0 {

    private final LiveVideoPlayer player;

    private ExitPlayerAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LiveVideoPlayer player){
        return new ExitPlayerAction(player);
    }

    @Override
    public void call() {
        player.exitPlayer();
    }
}
