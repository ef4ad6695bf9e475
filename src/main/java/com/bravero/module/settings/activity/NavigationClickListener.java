package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its FeedbackActivity and passes each click to FeedbackActivity.onNavigationClick along with the
 * clicked view.
 */
final class NavigationClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    private NavigationClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedbackActivity activity) {
        return new NavigationClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
