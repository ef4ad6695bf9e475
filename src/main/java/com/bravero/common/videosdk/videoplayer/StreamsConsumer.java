package com.bravero.common.videosdk.videoplayer;

import common.utils.model.LiveChannelStreams;

final class StreamsConsumer implements e.c.c_2 {

    /**
     * It holds no state and calls a static player method, so one shared instance suffices.
     */
    private static final StreamsConsumer instance = new StreamsConsumer();

    private StreamsConsumer(){}

    public static e.c.c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        LiveVideoPlayer.onStreamsReceived((LiveChannelStreams)o);
    }
}
