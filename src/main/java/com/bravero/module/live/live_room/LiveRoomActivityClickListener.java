/*
 * Forwards every click on a view it is set on to the live room activity's onViewClicked; the
 * private constructor leaves create as the only way to build one.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class LiveRoomActivityClickListener implements View.OnClickListener {

    private final LiveRoomActivity activity;

    private LiveRoomActivityClickListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LiveRoomActivity activity) {
        return new LiveRoomActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onViewClicked(v);
    }
}
