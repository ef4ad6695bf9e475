package com.bravero.module.wemedia.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards every click, with the clicked view, to access$4400 on the activity captured at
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
    @LambdaForm$Hidden
    public void onClick(View view) {
        WeMediaLiveActivity.access$4400(activity, view);
    }
}
