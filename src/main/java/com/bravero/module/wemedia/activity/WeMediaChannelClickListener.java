package com.bravero.module.wemedia.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Routes each click and its view to access$5800, together with the WeMediaChannelActivity captured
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
    @LambdaForm$Hidden
    public void onClick(View view) {
        WeMediaChannelActivity.access$5800(activity, view);
    }
}
