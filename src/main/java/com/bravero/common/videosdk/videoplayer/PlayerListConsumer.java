/*
 * Passes its single argument, cast to List, to onProgressTick on the LiveVideoPlayer captured at
 * creation; a non-List argument fails at the cast.
 */
package com.bravero.common.videosdk.videoplayer;

import java.util.List;

final class PlayerListConsumer implements rx.functions.Action1 {
    private final LiveVideoPlayer player;

    private PlayerListConsumer(LiveVideoPlayer player) {
        this.player = player;
    }

    public static rx.functions.Action1 create(LiveVideoPlayer player) {
        return new PlayerListConsumer(player);
    }

    @Override
    public void call(Object list) {
        this.player.onProgressTick((List) list);
    }
}
