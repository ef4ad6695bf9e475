package com.bravero.module.wemedia.activity;

import android.view.View;

/**
 * Routes each click and its view to onSubscribeClick, together with the WeMediaChannelActivity captured
 * at creation.
 */
final class WeMediaChannelClickListener implements View.OnClickListener {

    private final WeMediaChannelActivity activity;

    private WeMediaChannelClickListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WeMediaChannelActivity activity) {
        return new WeMediaChannelClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSubscribeClick(view);
    }
}
