package com.bravero.module.wemedia.activity;

import android.view.View;

/**
 * Sends each click's view to onNavigationClick of the activity captured at creation. It holds no other
 * state.
 */
final class WeMediaMySubClickListener implements View.OnClickListener {

    private final WeMediaMySubActivity activity;

    private WeMediaMySubClickListener(WeMediaMySubActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WeMediaMySubActivity activity) {
        return new WeMediaMySubClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
