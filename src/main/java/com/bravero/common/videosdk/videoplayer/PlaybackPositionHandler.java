package com.bravero.common.videosdk.videoplayer;

final class PlaybackPositionHandler  implements e.c.d_2 {

    private final LiveVideoPlayer player;

    private PlaybackPositionHandler(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.d_2 create(LiveVideoPlayer player){
        return new PlaybackPositionHandler(player);
    }

    @Override
    public void a(Object o, Object o2) {
        // The second argument must be a Long; a boxed Integer here throws ClassCastException.
        player.onPlayCoreInfo((Integer) o, (Long) o2);
    }
}
