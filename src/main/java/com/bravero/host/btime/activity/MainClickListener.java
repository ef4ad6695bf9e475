/*
 * Sends each click on a view to MainActivity's static onViewClick along with the activity bound at
 * creation, so one handler can serve several views.
 */
package com.bravero.host.btime.activity;

import android.view.View;

final class MainClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        MainActivity.onViewClick(activity, view);
    }
}
