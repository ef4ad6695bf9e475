/*
 * Dismisses each DialogInterface it receives, through one shared instance from getInstance.
 */
package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import rx.functions.Action1;

final class HistoryDialogDismissListener implements Action1 {

    /**
     * Created eagerly at class load, and no other instance can be made.
     */
    private static final HistoryDialogDismissListener INSTANCE = new HistoryDialogDismissListener();

    private HistoryDialogDismissListener() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        ((DialogInterface) argument).dismiss();
    }
}
