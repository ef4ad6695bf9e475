package com.bravero.module.wemedia.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Sends each click's view to access$4900 of the activity captured at creation. It holds no other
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
    @LambdaForm$Hidden
    public void onClick(View view) {
        WeMediaMySubActivity.access$4900(activity, view);
    }
}
