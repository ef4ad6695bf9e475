/*
 * Subscriber action for the filtered progress stream: each Pair, which by then has a positive
 * duration, goes to the owner's onProgressUpdate to refresh the time labels and the seek bar.
 */
package com.bravero.module.live.video_player;

import android.support.v4.util.Pair;

final class ProgressPairConsumer implements rx.functions.Action1 {
    private final LiveBottomToolsView owner;

    private ProgressPairConsumer(LiveBottomToolsView liveBottomToolsView) {
        this.owner = liveBottomToolsView;
    }

    public static rx.functions.Action1 create(LiveBottomToolsView liveBottomToolsView) {
        return new ProgressPairConsumer(liveBottomToolsView);
    }

    @Override
    public void call(Object value) {
        this.owner.onProgressUpdate((Pair) value);
    }
}
