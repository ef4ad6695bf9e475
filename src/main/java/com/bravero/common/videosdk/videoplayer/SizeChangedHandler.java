package com.bravero.common.videosdk.videoplayer;

final class SizeChangedHandler implements e.c.d_2 {

    private final LiveVideoPlayer player;

    private SizeChangedHandler(LiveVideoPlayer player) {
        this.player = player;
    }


    public static  e.c.d_2 create(LiveVideoPlayer player){
        return new SizeChangedHandler(player);
    }


    @Override
    public void a(Object o, Object o2) {
        // As in SizeChangedConsumer, both arguments are cast to Integer before forwarding, so
        // other types throw.
        player.onVideoSizeChanged((Integer) o, (Integer) o2);
    }
}
