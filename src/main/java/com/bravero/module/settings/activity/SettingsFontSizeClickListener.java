/*
 * Click listener that forwards each click, with the clicked view, to onFontSizeClicked on the
 * SettingsActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsFontSizeClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsFontSizeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsFontSizeClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onFontSizeClicked(view);
    }
}
