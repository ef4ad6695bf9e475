/*
 * A no-argument action that calls onPlayCompleted on the LiveVideoPlayer captured at creation, for
 * use wherever an RxJava Action0 is expected.
 */
package com.bravero.common.videosdk.videoplayer;

final class PlayerStartAction implements rx.functions.Action0 {
    private final LiveVideoPlayer player;

    private PlayerStartAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LiveVideoPlayer player) {
        return new PlayerStartAction(player);
    }

    @Override
    public void call() {
        this.player.onPlayCompleted();
    }
}
