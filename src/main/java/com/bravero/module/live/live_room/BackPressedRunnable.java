package com.bravero.module.live.live_room;

final class BackPressedRunnable implements e.c.b_2 {
    private final LiveRoomActivity activity;

    private BackPressedRunnable(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static e.c.b_2 create(LiveRoomActivity liveRoomActivity) {
        return new BackPressedRunnable(liveRoomActivity);
    }

    @Override
    public void a() {
        // Goes through onBackPressed, so the activity's normal back handling runs, including any
        // override.
        activity.onBackPressed();
    }
}
