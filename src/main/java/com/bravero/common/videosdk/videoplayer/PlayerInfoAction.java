/*
 * Forwards an RxJava two-argument callback to the bound LiveVideoPlayer's onPlayCoreInfo, casting
 * the arguments to Integer and Long.
 */
package com.bravero.common.videosdk.videoplayer;

final class PlayerInfoAction implements rx.functions.Action2 {
    private final LiveVideoPlayer player;

    private PlayerInfoAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action2 create(LiveVideoPlayer player) {
        return new PlayerInfoAction(player);
    }

    @Override
    public void call(Object what, Object extra) {
        this.player.onPlayCoreInfo((Integer) what, (Long) extra);
    }
}
