/*
 * Rx callback that treats each emitted item as a dialog and passes it to endDeviceLive on the
 * activity captured at creation.
 */
package com.bravero.module.live.live_record;

import android.content.DialogInterface;

final class RecordDialogEventCallback implements rx.functions.Action1 {
    private final LiveRecordActivity activity;

    private RecordDialogEventCallback(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static rx.functions.Action1 create(LiveRecordActivity liveRecordActivity) {
        return new RecordDialogEventCallback(liveRecordActivity);
    }

    /**
     * Any item that does not implement DialogInterface makes the cast throw ClassCastException.
     */
    @Override
    public void call(Object obj) {
        this.activity.endDeviceLive((DialogInterface) obj);
    }
}
