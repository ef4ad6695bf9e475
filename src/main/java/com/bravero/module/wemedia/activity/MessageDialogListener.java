package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds the activity and passes it, with the dialog received at call time, to access$4400.
 */
final class MessageDialogListener implements c_2 {

    private final MessageActivity activity;

    private MessageDialogListener(MessageActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(MessageActivity activity) {
        return new MessageDialogListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        MessageActivity.access$4400(activity, (DialogInterface) argument);
    }
}
