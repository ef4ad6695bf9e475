/*
 * An Rx Action0 that, when called, runs the bound activity's onBackPressed, so a stream or
 * callback can trigger back navigation through this one object.
 */
package com.bravero.module.live.live_room;

final class BackPressedRunnable implements rx.functions.Action0 {
    private final LiveRoomActivity activity;

    private BackPressedRunnable(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static rx.functions.Action0 create(LiveRoomActivity liveRoomActivity) {
        return new BackPressedRunnable(liveRoomActivity);
    }

    @Override
    public void call() {
        activity.onBackPressed();
    }
}
