/*
 * Turns a view click into a call to the activity's onRetryClick and passes the clicked view along;
 * each listener stays bound to the activity given to create.
 */
package com.bravero.host.btime.activity;

import android.view.View;

final class ChannelFirstClickHandler implements View.OnClickListener {
    private final ChannelFirstChooseActivity activity;

    private ChannelFirstClickHandler(ChannelFirstChooseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChannelFirstChooseActivity activity) {
        return new ChannelFirstClickHandler(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRetryClick(view);
    }
}
