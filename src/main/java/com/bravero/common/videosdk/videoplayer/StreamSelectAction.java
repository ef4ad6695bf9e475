/*
 * Rx Action0 that captures a player, a LiveChannelStreams set and an index at creation. When it
 * runs, it asks the player to play the stream chosen by that index through playSelectedStream.
 */
package com.bravero.common.videosdk.videoplayer;

import common.utils.model.LiveChannelStreams;

final class StreamSelectAction implements  rx.functions.Action0 {

    private final LiveVideoPlayer player;
    private final LiveChannelStreams streams;
    private final int index;

    private StreamSelectAction(LiveVideoPlayer player, LiveChannelStreams streams, int index) {
        this.player = player;
        this.streams = streams;
        this.index = index;
    }

    public static rx.functions.Action0 create(LiveVideoPlayer player, LiveChannelStreams streams, int index) {

        return new StreamSelectAction(player, streams, index );
    }

    @Override
    public void call() {
        // The streams object is held by reference, so its state at call time is what gets passed
        // on.
        player.playSelectedStream(streams, index );
    }
}
