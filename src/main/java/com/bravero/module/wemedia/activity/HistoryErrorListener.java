package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import rx.functions.Action1;

/**
 * Pairs each error with the dialog captured at creation and passes both to onDeleteError. No
 * activity is held.
 */
final class HistoryErrorListener implements Action1 {

    private final DialogInterface dialog;

    private HistoryErrorListener(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(DialogInterface dialog) {
        return new HistoryErrorListener(dialog);
    }

    @Override
    public void call(Object argument) {
        WeMediaHistoryActivity$1.onDeleteError(dialog, (Throwable) argument);
    }
}
