package com.bravero.module.live.live_room;

import android.view.View;
import android.widget.Button;

/**
 * The Button is fixed at creation. Any view this listener is attached to passes that same button,
 * plus the clicked view, to showBookNotifyDialog.
 */
final class BookButtonClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;
    private final Button button;

    private BookButtonClickListener(LiveRoomActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    public static View.OnClickListener create(LiveRoomActivity activity, Button button) {
        return new BookButtonClickListener(activity, button);
    }

    @Override
    public void onClick(View v) {
        activity.showBookNotifyDialog(button, v);
    }
}
