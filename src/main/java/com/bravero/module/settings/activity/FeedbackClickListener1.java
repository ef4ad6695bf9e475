package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its FeedbackActivity and passes each click to FeedbackActivity.clearContent along with the
 * clicked view.
 */
final class FeedbackClickListener1 implements View.OnClickListener {
    private final FeedbackActivity activity;

    private FeedbackClickListener1(FeedbackActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedbackActivity activity) {
        return new FeedbackClickListener1(activity);
    }

    @Override
    public void onClick(View view) {
        activity.clearContent(view);
    }
}
