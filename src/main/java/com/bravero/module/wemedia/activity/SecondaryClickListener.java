/*
 * Forwards each click to the activity's reader-area handler, passing the clicked view along.
 */
package com.bravero.module.wemedia.activity;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {
    /**
     * The activity that receives every click; it is set once through create.
     */
    private final WeMediaChannelActivity activity;

    private SecondaryClickListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WeMediaChannelActivity activity) {
        return new SecondaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onReaderAreaClick(view);
    }
}
