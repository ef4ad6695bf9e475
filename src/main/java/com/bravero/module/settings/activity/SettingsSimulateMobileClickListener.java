/*
 * Click listener that forwards each click, with the clicked view, to onSimulateMobileToggled on
 * the SettingsActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsSimulateMobileClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsSimulateMobileClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsSimulateMobileClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSimulateMobileToggled(view);
    }
}
