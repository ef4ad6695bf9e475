/*
 * Captures an activity and a Button at creation and, whenever the Action0 runs, passes both to
 * LiveRoomActivity.toggleBookState, so every call acts on that same button rather than on
 * whichever view is current.
 */
package com.bravero.module.live.live_room;

import android.widget.Button;

final class ButtonActionRunnable implements rx.functions.Action0 {
    private final LiveRoomActivity activity;
    private final Button button;

    private ButtonActionRunnable(LiveRoomActivity liveRoomActivity, Button button) {
        activity = liveRoomActivity;
        this.button = button;
    }

    public static rx.functions.Action0 create(LiveRoomActivity liveRoomActivity, Button button) {
        return new ButtonActionRunnable(liveRoomActivity, button);
    }

    @Override
    public void call() {
        LiveRoomActivity.toggleBookState(activity, button);
    }
}
