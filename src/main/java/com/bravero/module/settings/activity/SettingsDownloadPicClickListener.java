/*
 * Click listener that forwards each click, with the clicked view, to onDownloadPicClicked on the
 * SettingsActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsDownloadPicClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsDownloadPicClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsDownloadPicClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onDownloadPicClicked(view);
    }
}
