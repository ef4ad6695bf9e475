package com.bravero.common.videosdk.videoplayer;

final class PlayerIndexAction implements e.c.b_2 {

    private final LiveVideoPlayer player;
    /**
     * Fixed at creation, so every run notifies listeners with the same index.
     */
    private final int index;

    private PlayerIndexAction(LiveVideoPlayer player, int index) {
        this.player = player;
        this.index = index;
    }

    public static e.c.b_2 create(LiveVideoPlayer player, int index){
        return new PlayerIndexAction(player, index);
    }

    @Override
    public void a() {
        player.notifyListeners(index);
    }
}
