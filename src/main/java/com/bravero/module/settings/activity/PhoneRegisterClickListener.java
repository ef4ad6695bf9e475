/*
 * Click listener that forwards each click, with the clicked view, to onBackClick on the
 * PhoneRegisterActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class PhoneRegisterClickListener implements View.OnClickListener {
    private final PhoneRegisterActivity activity;

    private PhoneRegisterClickListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PhoneRegisterActivity activity) {
        return new PhoneRegisterClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
