/*
 * Click listener for the back button that forwards each click to onCloseClick, which finishes the
 * topic page without submitting.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class AddTopicCloseClickListener implements View.OnClickListener {

    private final AddTopicActivity activity;

    private AddTopicCloseClickListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory used in initContent.
     */
    public static View.OnClickListener create(AddTopicActivity activity) {
        return new AddTopicCloseClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClick(v);
    }

}
