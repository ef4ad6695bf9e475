/*
 * Rx Action0 that captures a player and one VideoStreamEntity at creation. When it runs, it asks
 * the player to prepare that entity through prepareStream. This puts off preparing the chosen
 * stream until a scheduler or stream event fires the action.
 */
package com.bravero.common.videosdk.videoplayer;

import common.utils.model.LiveChannelStreams;

final class VideoEntitySelectAction  implements rx.functions.Action0 {

    private final LiveVideoPlayer player;
    private final LiveChannelStreams.VideoStreamEntity entity;

    private VideoEntitySelectAction(LiveVideoPlayer player, LiveChannelStreams.VideoStreamEntity entity) {
        this.player = player;
        this.entity = entity;
    }

    public static  rx.functions.Action0 create(LiveVideoPlayer player, LiveChannelStreams.VideoStreamEntity entity) {
        return new VideoEntitySelectAction(player, entity );
    }

    @Override
    public void call() {
        player.prepareStream(entity);
    }

}
