/*
 * Wraps the player's idle check as an rx Action0, so a scheduler or a stream callback can run
 * checkIdle on the player held since creation.
 */
package com.bravero.common.videosdk.videoplayer;

final class CheckIdleAction implements  rx.functions.Action0 {

    private final LiveVideoPlayer player;

    private CheckIdleAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LiveVideoPlayer player){
        return new CheckIdleAction(player);
    }

    @Override
    public void call() {
        player.checkIdle();
    }
}
