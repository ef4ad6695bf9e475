package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

final class HistoryDeleteDismissListener implements c_2 {

    /**
     * Keeps no state, so a single instance is reused. It only dismisses the dialog it is given.
     */
    private static final HistoryDeleteDismissListener INSTANCE = new HistoryDeleteDismissListener();

    private HistoryDeleteDismissListener() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        ((DialogInterface) argument).dismiss();
    }
}
