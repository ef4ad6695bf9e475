/*
 * Forwards each click on the view it is set on to the activity's retry handler.
 */
package com.bravero.module.wemedia.activity;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private final WeMediaChannelActivity activity;

    private ActionClickListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WeMediaChannelActivity activity) {
        return new ActionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on so the activity knows which view was tapped.
        activity.onRetryClick(view);
    }
}
