/*
 * A click listener that holds a FeedbackActivity and forwards every click, with the clicked view,
 * to its clearContact method; instances come only from the static create factory.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class ClearContactClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    private ClearContactClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedbackActivity activity) {
        return new ClearContactClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.clearContact(view);
    }
}
