package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its FeedbackActivity and passes each click to FeedbackActivity.onSubmitClicked along with the
 * clicked view.
 */
final class FeedbackClickListener3 implements View.OnClickListener {
    private final FeedbackActivity activity;

    private FeedbackClickListener3(FeedbackActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedbackActivity activity) {
        return new FeedbackClickListener3(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClicked(view);
    }
}
