package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import rx.functions.Action1;

/**
 * Holds the activity and passes it, with the dialog received at call time, to onClearConfirmed.
 */
final class MessageDialogListener implements Action1 {

    private final MessageActivity activity;

    private MessageDialogListener(MessageActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MessageActivity activity) {
        return new MessageDialogListener(activity);
    }

    @Override
    public void call(Object argument) {
        activity.onClearConfirmed((DialogInterface) argument);
    }
}
