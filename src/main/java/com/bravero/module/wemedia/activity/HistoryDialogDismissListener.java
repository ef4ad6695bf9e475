package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

final class HistoryDialogDismissListener implements c_2 {

    /**
     * Holds no state, so one shared instance serves every dialog. The argument must be a
     * DialogInterface.
     */
    private static final HistoryDialogDismissListener INSTANCE = new HistoryDialogDismissListener();

    private HistoryDialogDismissListener() {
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
