package com.bravero.common.videosdk.videoplayer;

final class MobileNetAllowedAction  implements e.c.b_2{

    private final LiveVideoPlayer player;

    private MobileNetAllowedAction(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.b_2 create(LiveVideoPlayer player){
        return new MobileNetAllowedAction(player);
    }

    @Override
    public void a() {
        // Each run calls onMobileNetAllowed again; this action keeps no run-once guard.
        player.onMobileNetAllowed();
    }
}
