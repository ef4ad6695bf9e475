/*
 * A no-argument action that calls showCover on the LiveVideoPlayer captured at creation, for use
 * wherever an RxJava Action0 is expected.
 */
package com.bravero.common.videosdk.videoplayer;

final class PlayerStopAction implements rx.functions.Action0 {
    private final LiveVideoPlayer player;

    private PlayerStopAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LiveVideoPlayer player) {
        return new PlayerStopAction(player);
    }

    @Override
    public void call() {
        this.player.showCover();
    }
}
