/*
 * Click listener for the add button that forwards each click to onSubmitClick, which runs the same
 * submit path as the keyboard's Done action.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class AddTopicSubmitClickListener implements View.OnClickListener {

    private final AddTopicActivity activity;

    private AddTopicSubmitClickListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory used in initContent.
     */
    public static View.OnClickListener create(AddTopicActivity activity) {
        return new AddTopicSubmitClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSubmitClick(v);
    }
}
