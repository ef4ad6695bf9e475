/*
 * Click listener that forwards each click, with the clicked view, to onNightModeToggled on the
 * SettingsActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsNightModeClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsNightModeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsNightModeClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onNightModeToggled(view);
    }
}
