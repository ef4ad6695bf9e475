/*
 * Click listener that forwards each click, with the clicked view, to onNavigationClick on the
 * PhoneRegisterActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class PhoneRegisterClickAction implements View.OnClickListener {
    private final PhoneRegisterActivity activity;

    private PhoneRegisterClickAction(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PhoneRegisterActivity activity) {
        return new PhoneRegisterClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onNavigationClick(view);
    }
}
