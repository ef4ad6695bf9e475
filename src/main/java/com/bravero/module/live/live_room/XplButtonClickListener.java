/*
 * Bound to one activity. Every click hands the clicked view to that activity's onClickXplBtn, and
 * create is the only way to build an instance.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class XplButtonClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;

    private XplButtonClickListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LiveRoomActivity activity) {
        return new XplButtonClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onClickXplBtn(v);
    }
}
