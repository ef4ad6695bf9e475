package com.bravero.module.live.live_room;

import android.content.DialogInterface;

/**
 * Shared stateless instance. Every dismissal goes to the static noop with only the dialog,
 * never a specific activity.
 */
final class RoomDismissListener implements DialogInterface.OnDismissListener {
    private static final RoomDismissListener INSTANCE = new RoomDismissListener();

    private RoomDismissListener() {
    }

    public static DialogInterface.OnDismissListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LiveRoomActivity.noop(dialog);
    }
}
