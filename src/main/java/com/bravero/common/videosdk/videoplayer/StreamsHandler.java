/*
 * Rx callback bound to one player that delivers each loaded LiveChannelStreams to that player's
 * onStreamsLoaded. Unlike StreamsConsumer, it calls an instance method rather than a static one.
 */
package com.bravero.common.videosdk.videoplayer;

import common.utils.model.LiveChannelStreams;

final class StreamsHandler implements rx.functions.Action1 {

    private final LiveVideoPlayer player;

    private StreamsHandler(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action1 create(LiveVideoPlayer player){
        return new StreamsHandler(player);
    }

    @Override
    public void call(Object liveChannelStreams) {
        player.onStreamsLoaded((LiveChannelStreams)liveChannelStreams);
    }
}
