/*
 * Click listener bound to one SettingsActivity that passes each click and the clicked view to
 * onCleanCacheClicked.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsThirdClickAction implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsThirdClickAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsThirdClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCleanCacheClicked(view);
    }
}
