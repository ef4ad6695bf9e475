/*
 * Rx two-argument callback that passes two Integer values to the player's onVideoSizeChanged. It
 * mirrors SizeChangedConsumer but targets the LiveVideoPlayer instead of a dispatcher.
 */
package com.bravero.common.videosdk.videoplayer;

final class SizeChangedHandler implements rx.functions.Action2 {

    private final LiveVideoPlayer player;

    private SizeChangedHandler(LiveVideoPlayer player) {
        this.player = player;
    }


    public static  rx.functions.Action2 create(LiveVideoPlayer player){
        return new SizeChangedHandler(player);
    }


    @Override
    public void call(Object o, Object o2) {
        player.onVideoSizeChanged((Integer) o, (Integer) o2);
    }
}
