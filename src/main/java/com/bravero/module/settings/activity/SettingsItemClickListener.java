/*
 * Click listener that forwards each click, with the clicked view, to onSettingItemClicked on the
 * SettingsActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsItemClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsItemClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSettingItemClicked(view);
    }
}
