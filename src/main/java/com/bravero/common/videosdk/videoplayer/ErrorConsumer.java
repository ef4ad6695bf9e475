package com.bravero.common.videosdk.videoplayer;

final class ErrorConsumer implements e.c.c_2 {

    private final LiveVideoPlayer player;

    private ErrorConsumer(LiveVideoPlayer player) {
        this.player = player;
    }

    public static e.c.c_2 create(LiveVideoPlayer player){
        return new ErrorConsumer(player);
    }

    @Override
    public void call(Object o) {
        // The input must be a Throwable; anything else throws ClassCastException before
        // onPlayError runs.
        player.onPlayError((Throwable)o);
    }

}
