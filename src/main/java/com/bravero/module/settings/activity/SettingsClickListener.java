/*
 * Click listener bound to one SettingsActivity that passes each click and the clicked view to
 * onBackClicked.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
