package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its FeedbackActivity and passes each click straight to clearContact along with the clicked
 * view.
 */
final class FeedbackClickListener2 implements View.OnClickListener {
    private final FeedbackActivity activity;

    private FeedbackClickListener2(FeedbackActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedbackActivity activity) {
        return new FeedbackClickListener2(activity);
    }

    @Override
    public void onClick(View view) {
        activity.clearContact(view);
    }
}
