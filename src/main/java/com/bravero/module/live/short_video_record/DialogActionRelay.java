package com.bravero.module.live.short_video_record;

import android.content.DialogInterface;

final class DialogActionRelay implements rx.functions.Action1 {
    private final ShortVideoRecordController controller;

    private DialogActionRelay(ShortVideoRecordController controller) {
        this.controller = controller;
    }

    public static rx.functions.Action1 create(ShortVideoRecordController controller) {
        return new DialogActionRelay(controller);
    }

    @Override
    public void call(Object dialog) {
        // The argument must be a DialogInterface; anything else throws ClassCastException before
        // onDiscardConfirmed runs with this controller.
        controller.onDiscardConfirmed((DialogInterface) dialog);
    }
}
