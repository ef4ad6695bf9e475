/*
 * Click listener for the clear button that forwards each click to the activity's onClearClick,
 * which empties the topic input.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class AddTopicClearClickListener implements View.OnClickListener {

    private final AddTopicActivity activity;

    private AddTopicClearClickListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory used in initContent.
     */
    public static View.OnClickListener create(AddTopicActivity activity) {
        return new AddTopicClearClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onClearClick(v);
    }
}
