/*
 * Rx error callback that passes each error it receives to the player's onPlayError.
 */
package com.bravero.common.videosdk.videoplayer;

final class ErrorConsumer implements rx.functions.Action1 {

    private final LiveVideoPlayer player;

    private ErrorConsumer(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action1 create(LiveVideoPlayer player){
        return new ErrorConsumer(player);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 receives an Object, which must be a Throwable or the cast throws
        // ClassCastException.
        player.onPlayError((Throwable)throwable);
    }

}
