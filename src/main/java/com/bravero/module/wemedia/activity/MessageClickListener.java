package com.bravero.module.wemedia.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards clicks and their view to access$4900 of the captured MessageActivity. Each create call
 * builds a new instance.
 */
final class MessageClickListener implements View.OnClickListener {

    private final MessageActivity activity;

    private MessageClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MessageActivity activity) {
        return new MessageClickListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        MessageActivity.access$4900(activity, view);
    }
}
