/*
 * Forwards a view click to onConfirmClick on the activity passed to create; the clicked view is
 * handed on as is, so the activity can tell which control fired.
 */
package com.bravero.host.btime.activity;

import android.view.View;

final class ChannelFirstOnClickListener implements View.OnClickListener {
    private final ChannelFirstChooseActivity activity;

    private ChannelFirstOnClickListener(ChannelFirstChooseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChannelFirstChooseActivity activity) {
        return new ChannelFirstOnClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onConfirmClick(view);
    }
}
