package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its FeedbackActivity and passes each click to FeedbackActivity.onSubmitClicked along with the
 * clicked view.
 */
final class SubmitClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    private SubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedbackActivity activity) {
        return new SubmitClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClicked(view);
    }
}
