package com.bravero.module.wemedia.activity;

import android.view.View;

/**
 * Forwards every click, with the clicked view, to onNavigationClick on the activity captured at
 * creation.
 */
final class WeMediaLiveClickListener implements View.OnClickListener {

    private final WeMediaLiveActivity activity;

    private WeMediaLiveClickListener(WeMediaLiveActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WeMediaLiveActivity activity) {
        return new WeMediaLiveClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
