package com.bravero.module.wemedia.activity;

import android.view.View;

/**
 * Forwards clicks and their view to onBackClicked of the captured MessageActivity. Each create call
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
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
