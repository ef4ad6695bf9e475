/*
 * Rx Action0 that binds a player and a fixed index at creation. Each time it runs, it calls
 * notifyListeners on that player with the same index.
 */
package com.bravero.common.videosdk.videoplayer;

final class PlayerIndexAction implements rx.functions.Action0 {

    private final LiveVideoPlayer player;
    private final int index;

    private PlayerIndexAction(LiveVideoPlayer player, int index) {
        this.player = player;
        this.index = index;
    }

    public static rx.functions.Action0 create(LiveVideoPlayer player, int index){
        return new PlayerIndexAction(player, index);
    }

    @Override
    public void call() {
        player.notifyListeners(index);
    }
}
