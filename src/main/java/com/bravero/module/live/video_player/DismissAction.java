package com.bravero.module.live.video_player;

import android.content.DialogInterface;

/**
 * A single shared stateless callback. Its argument must be a DialogInterface, which it dismisses.
 */
final class DismissAction implements e.c.c_2 {

    private static final DismissAction INSTANCE = new DismissAction();

    private DismissAction() {}

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }

}
