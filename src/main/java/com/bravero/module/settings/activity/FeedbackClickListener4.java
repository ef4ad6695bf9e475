package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its FeedbackActivity and passes each click to FeedbackActivity.onNavigationClick along with the
 * clicked view.
 */
final class FeedbackClickListener4 implements View.OnClickListener {
    private final FeedbackActivity activity;

    private FeedbackClickListener4(FeedbackActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedbackActivity activity) {
        return new FeedbackClickListener4(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
