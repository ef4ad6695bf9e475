/*
 * Forwards each click, with its view, to onAddClick of the WeMediaMySubActivity given to create.
 */
package com.bravero.module.wemedia.activity;

import android.view.View;

final class WeMediaMySubBackClickListener implements View.OnClickListener {

    private final WeMediaMySubActivity activity;

    private WeMediaMySubBackClickListener(WeMediaMySubActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WeMediaMySubActivity activity) {
        return new WeMediaMySubBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // WeMediaMySubClickListener sends clicks to onNavigationClick, while this listener sends
        // them to onAddClick.
        activity.onAddClick(view);
    }
}
