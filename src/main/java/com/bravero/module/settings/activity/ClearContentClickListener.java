package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its FeedbackActivity and passes each click to FeedbackActivity.clearContent along with the
 * clicked view.
 */
final class ClearContentClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    private ClearContentClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedbackActivity activity) {
        return new ClearContentClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.clearContent(view);
    }
}
