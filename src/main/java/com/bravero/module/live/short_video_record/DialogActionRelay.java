package com.bravero.module.live.short_video_record;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class DialogActionRelay implements e.c.c_2 {
    private final ShortVideoRecordController controller;

    private DialogActionRelay(ShortVideoRecordController controller) {
        this.controller = controller;
    }

    public static e.c.c_2 create(ShortVideoRecordController controller) {
        return new DialogActionRelay(controller);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object dialog) {
        // The argument must be a DialogInterface; anything else throws ClassCastException before
        // access$4400 runs with this controller.
        ShortVideoRecordController.access$4400(controller, (DialogInterface) dialog);
    }
}
