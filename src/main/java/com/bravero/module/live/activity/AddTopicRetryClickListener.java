/*
 * Click listener for the error view that forwards each click to onRetryClick, which hides the
 * error view and reloads hot topics.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class AddTopicRetryClickListener implements View.OnClickListener {

    private final AddTopicActivity activity;

    private AddTopicRetryClickListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory used in initContent.
     */
    public static View.OnClickListener create(AddTopicActivity activity) {
        return new AddTopicRetryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onRetryClick(v);
    }
}
