package com.bravero.module.live.short_video_record;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class DialogDismissAction implements e.c.c_2 {
    /**
     * Holds no state, so one shared instance is reused and getInstance never allocates a new one.
     */
    private static final DialogDismissAction INSTANCE = new DialogDismissAction();

    private DialogDismissAction() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }
}
