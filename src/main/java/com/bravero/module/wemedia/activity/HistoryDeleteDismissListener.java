/*
 * Dismisses each DialogInterface passed to call; getInstance returns the single stateless
 * instance.
 */
package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import rx.functions.Action1;

final class HistoryDeleteDismissListener implements Action1 {

    /**
     * Built at class load, and the private constructor keeps it the only instance.
     */
    private static final HistoryDeleteDismissListener INSTANCE = new HistoryDeleteDismissListener();

    private HistoryDeleteDismissListener() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        ((DialogInterface) argument).dismiss();
    }
}
