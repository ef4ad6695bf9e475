/*
 * Forwards an RxJava two-argument callback to the bound LiveVideoPlayer's onBufferingChanged,
 * casting both arguments to Integer.
 */
package com.bravero.common.videosdk.videoplayer;

final class PlayerProgressAction implements rx.functions.Action2 {
    private final LiveVideoPlayer player;

    private PlayerProgressAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action2 create(LiveVideoPlayer player) {
        return new PlayerProgressAction(player);
    }

    @Override
    public void call(Object first, Object second) {
        this.player.onBufferingChanged((Integer) first, (Integer) second);
    }
}
