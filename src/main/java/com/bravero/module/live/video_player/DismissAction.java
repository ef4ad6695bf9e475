/*
 * Shared RxJava Action1 that dismisses whichever DialogInterface it is called with; it holds no
 * state, so one instance serves all callers.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

final class DismissAction implements rx.functions.Action1 {

    private static final DismissAction INSTANCE = new DismissAction();

    private DismissAction() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }

}
