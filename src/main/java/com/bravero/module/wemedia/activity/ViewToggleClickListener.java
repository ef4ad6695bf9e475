/*
 * Forwards each click to the activity's subscribe handler, passing the clicked view along.
 */
package com.bravero.module.wemedia.activity;

import android.view.View;

final class ViewToggleClickListener implements View.OnClickListener {
    /**
     * The activity that receives every click; it is set once through create.
     */
    private final WeMediaChannelActivity activity;

    private ViewToggleClickListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WeMediaChannelActivity activity) {
        return new ViewToggleClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSubscribeClick(view);
    }
}
