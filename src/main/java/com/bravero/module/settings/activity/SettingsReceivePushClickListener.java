/*
 * Click listener that forwards each click, with the clicked view, to onReceivePushToggled on the
 * SettingsActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsReceivePushClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsReceivePushClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsReceivePushClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onReceivePushToggled(view);
    }
}
