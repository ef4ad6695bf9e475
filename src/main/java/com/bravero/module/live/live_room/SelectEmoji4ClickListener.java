/*
 * Bound to one activity. Every click hands the clicked view to that activity's selectEmoji4, and
 * create is the only way to build an instance.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class SelectEmoji4ClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;

    private SelectEmoji4ClickListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LiveRoomActivity activity) {
        return new SelectEmoji4ClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.selectEmoji4(v);
    }
}
