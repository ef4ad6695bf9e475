/*
 * Global-layout listener tied to one activity and one view; each layout pass calls
 * LiveRoomActivity.handleLayoutReady with both. Nothing here unregisters it, so it runs on every
 * pass while it stays attached.
 */
package com.bravero.module.live.live_room;

import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final LiveRoomActivity activity;
    private final View view;

    private LayoutReadyListener(LiveRoomActivity liveRoomActivity, View view) {
        activity = liveRoomActivity;
        this.view = view;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(LiveRoomActivity liveRoomActivity, View view) {
        return new LayoutReadyListener(liveRoomActivity, view);
    }

    @Override
    public void onGlobalLayout() {
        LiveRoomActivity.handleLayoutReady(activity, view);
    }
}
