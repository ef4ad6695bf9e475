/*
 * Click listener that forwards each click, with the clicked view, to onAccountClicked on the
 * SettingsActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsAccountClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsAccountClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsAccountClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onAccountClicked(view);
    }
}
