/*
 * Rx Action0 that, when it runs, asks the player held since creation to show its cover through
 * showCoverDelayed.
 */
package com.bravero.common.videosdk.videoplayer;

final class ShowCoverDelayedAction implements rx.functions.Action0 {

    private final LiveVideoPlayer player;

    private ShowCoverDelayedAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LiveVideoPlayer player){
        return new ShowCoverDelayedAction(player);
    }
    @Override
    public void call() {
        player.showCoverDelayed();
    }
}
