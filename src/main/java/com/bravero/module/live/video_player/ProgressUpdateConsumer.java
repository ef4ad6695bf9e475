/*
 * doOnNext step of the progress stream that runs before the duration filter, so every tick,
 * including those with zero duration, reaches onPlayStateUpdate and refreshes the play or pause
 * icon.
 */
package com.bravero.module.live.video_player;

import android.support.v4.util.Pair;

final class ProgressUpdateConsumer implements rx.functions.Action1 {
    private final LiveBottomToolsView owner;

    private ProgressUpdateConsumer(LiveBottomToolsView liveBottomToolsView) {
        this.owner = liveBottomToolsView;
    }

    public static rx.functions.Action1 create(LiveBottomToolsView liveBottomToolsView) {
        return new ProgressUpdateConsumer(liveBottomToolsView);
    }

    @Override
    public void call(Object value) {
        this.owner.onPlayStateUpdate((Pair) value);
    }
}
