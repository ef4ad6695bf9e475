package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Pairs each error with the dialog captured at creation and passes both to access$4900. No
 * activity is held.
 */
final class HistoryErrorListener implements c_2 {

    private final DialogInterface dialog;

    private HistoryErrorListener(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public static c_2 create(DialogInterface dialog) {
        return new HistoryErrorListener(dialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaHistoryActivity$1.access$4900(dialog, (Throwable) argument);
    }
}
