/*
 * Dialog button listener bound to one activity; a click passes the activity, the dialog and the
 * button index to LiveRoomActivity.openSettings, so all handling lives there. The static factory
 * is the only way to build one, since the constructor is private.
 */
package com.bravero.module.live.live_room;

import android.content.DialogInterface;

final class DialogNegativeClickListener implements DialogInterface.OnClickListener {
    private final LiveRoomActivity activity;

    private DialogNegativeClickListener(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static DialogInterface.OnClickListener create(LiveRoomActivity liveRoomActivity) {
        return new DialogNegativeClickListener(liveRoomActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LiveRoomActivity.openSettings(activity, dialogInterface, i);
    }
}
