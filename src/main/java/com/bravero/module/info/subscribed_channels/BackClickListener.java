/*
 * Forwards toolbar navigation clicks to the activity's onBackClick and holds that activity; the
 * private constructor leaves create as the way in for other classes.
 */
package com.bravero.module.info.subscribed_channels;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final SubscribedChannelsActivity activity;

    private BackClickListener(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribedChannelsActivity activity) {
        return new BackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
