/*
 * One shared, stateless rx callback that hands each received LiveChannelStreams to the player's
 * static onStreamsReceived. Input of any other type fails the cast.
 */
package com.bravero.common.videosdk.videoplayer;

import common.utils.model.LiveChannelStreams;

final class StreamsConsumer implements rx.functions.Action1 {

    private static final StreamsConsumer instance = new StreamsConsumer();

    private StreamsConsumer(){}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        LiveVideoPlayer.onStreamsReceived((LiveChannelStreams)o);
    }
}
