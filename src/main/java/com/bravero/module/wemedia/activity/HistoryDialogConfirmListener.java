package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds the activity and passes it, with the argument cast to DialogInterface, to access$5800. Any
 * other argument type throws ClassCastException.
 */
final class HistoryDialogConfirmListener implements c_2 {

    private final WeMediaHistoryActivity activity;

    private HistoryDialogConfirmListener(WeMediaHistoryActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(WeMediaHistoryActivity activity) {
        return new HistoryDialogConfirmListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaHistoryActivity.access$5800(activity, (DialogInterface) argument);
    }
}
