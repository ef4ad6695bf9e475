/*
 * Click listener bound to one SettingsActivity that passes each click and the clicked view to
 * onUpgradeClicked.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsClickAction implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsClickAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onUpgradeClicked(view);
    }
}
