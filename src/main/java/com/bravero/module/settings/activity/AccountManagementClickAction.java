/*
 * Click listener that forwards every click, with the clicked view, to onBackClicked on the
 * AccountManagementActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class AccountManagementClickAction implements View.OnClickListener {
    /**
     * Set once by the private constructor, so create is the only way to build this listener.
     */
    private final AccountManagementActivity activity;

    private AccountManagementClickAction(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AccountManagementActivity activity) {
        return new AccountManagementClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
