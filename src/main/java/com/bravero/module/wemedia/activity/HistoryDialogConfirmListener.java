package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import rx.functions.Action1;

/**
 * Holds the activity and passes it, with the argument cast to DialogInterface, to deleteHistory. Any
 * other argument type throws ClassCastException.
 */
final class HistoryDialogConfirmListener implements Action1 {

    private final WeMediaHistoryActivity activity;

    private HistoryDialogConfirmListener(WeMediaHistoryActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(WeMediaHistoryActivity activity) {
        return new HistoryDialogConfirmListener(activity);
    }

    @Override
    public void call(Object argument) {
        activity.deleteHistory((DialogInterface) argument);
    }
}
