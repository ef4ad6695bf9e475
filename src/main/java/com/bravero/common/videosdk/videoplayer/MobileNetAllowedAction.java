/*
 * Rx Action0 that tells the player held since creation that mobile network use is allowed, by
 * calling onMobileNetAllowed when it runs.
 */
package com.bravero.common.videosdk.videoplayer;

final class MobileNetAllowedAction  implements rx.functions.Action0{

    private final LiveVideoPlayer player;

    private MobileNetAllowedAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action0 create(LiveVideoPlayer player){
        return new MobileNetAllowedAction(player);
    }

    @Override
    public void call() {
        player.onMobileNetAllowed();
    }
}
