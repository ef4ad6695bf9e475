/*
 * Used in ControlPanel's tick stream as the doOnNext step before the duration filter, so the play
 * and mute icons refresh on every tick.
 */
package com.bravero.common.videosdk.videoplayer;

import android.support.v4.util.Pair;

final class PositionChangeAction implements rx.functions.Action1 {
    private final ControlPanel panel;

    private PositionChangeAction(ControlPanel panel) {
        this.panel = panel;
    }

    public static rx.functions.Action1 create(ControlPanel panel) {
        return new PositionChangeAction(panel);
    }

    @Override
    public void call(Object pos) {
        this.panel.onPositionChanged((Pair) pos);
    }
}
