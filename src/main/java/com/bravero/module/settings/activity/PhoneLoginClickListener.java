package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its PhoneLoginActivity and passes each click to PhoneLoginActivity.onNavigationClick along with
 * the clicked view.
 */
final class PhoneLoginClickListener implements View.OnClickListener {
    private final PhoneLoginActivity activity;

    private PhoneLoginClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PhoneLoginActivity activity) {
        return new PhoneLoginClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
