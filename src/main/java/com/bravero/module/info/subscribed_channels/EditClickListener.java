/*
 * Routes clicks on the edit/done status text to the activity's onEditClick, which toggles the
 * adapter's edit mode; bindViews attaches it through create.
 */
package com.bravero.module.info.subscribed_channels;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
    private final SubscribedChannelsActivity activity;

    private EditClickListener(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribedChannelsActivity activity) {
        return new EditClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onEditClick(v);
    }
}
