/*
 * Click listener that forwards each click, with the clicked view, to onWebViewTestClicked on the
 * SettingsActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsWebViewTestClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsWebViewTestClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsWebViewTestClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onWebViewTestClicked(view);
    }
}
