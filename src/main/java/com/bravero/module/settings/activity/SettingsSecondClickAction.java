/*
 * Click listener that forwards each click, with the clicked view, to onFeedbackClicked on the
 * SettingsActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SettingsSecondClickAction implements View.OnClickListener {
    private final SettingsActivity activity;

    private SettingsSecondClickAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return new SettingsSecondClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onFeedbackClicked(view);
    }
}
