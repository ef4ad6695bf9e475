/*
 * Rx map function that turns each LiveChannelStreams value into whatever the player's
 * isNotStopRequested returns for it.
 */
package com.bravero.common.videosdk.videoplayer;

import common.utils.model.LiveChannelStreams;

final class LiveStreamsMapper implements  rx.functions.Func1 {

    private final LiveVideoPlayer player;

    private LiveStreamsMapper(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Func1 create(LiveVideoPlayer player){
        return new LiveStreamsMapper(player);
    }

    @Override
    public Object call(Object liveChannelStreams) {
        // The incoming object must be a LiveChannelStreams, or the cast throws.
        return player.isNotStopRequested((LiveChannelStreams)liveChannelStreams);
    }
}
