package com.bravero.module.wemedia.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Each create call builds a new instance bound to the given activity. Every click's view is sent
 * to access$4400.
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
    @LambdaForm$Hidden
    public void onClick(View view) {
        WeMediaMyReadersActivity.access$4400(activity, view);
    }
}
