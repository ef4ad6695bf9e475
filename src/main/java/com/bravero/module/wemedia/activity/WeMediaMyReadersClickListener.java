package com.bravero.module.wemedia.activity;

import android.view.View;

/**
 * Each create call builds a new instance bound to the given activity. Every click's view is sent
 * to onNavigationClick.
 */
final class WeMediaMyReadersClickListener implements View.OnClickListener {

    private final WeMediaMyReadersActivity activity;

    private WeMediaMyReadersClickListener(WeMediaMyReadersActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WeMediaMyReadersActivity activity) {
        return new WeMediaMyReadersClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
