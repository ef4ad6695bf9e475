/*
 * Rx two-argument callback that passes an Integer and a Long to the player's onPlayCoreInfo.
 */
package com.bravero.common.videosdk.videoplayer;

final class PlaybackPositionHandler  implements rx.functions.Action2 {

    private final LiveVideoPlayer player;

    private PlaybackPositionHandler(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action2 create(LiveVideoPlayer player){
        return new PlaybackPositionHandler(player);
    }

    @Override
    public void call(Object o, Object o2) {
        // The arguments must be an Integer and then a Long, or the casts throw ClassCastException.
        player.onPlayCoreInfo((Integer) o, (Long) o2);
    }
}
