package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its NicknameEditActivity and passes each click to NicknameEditActivity.onNavigationClick along
 * with the clicked view.
 */
final class NicknameEditDialogClickListener implements View.OnClickListener {
    private final NicknameEditActivity activity;

    private NicknameEditDialogClickListener(NicknameEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NicknameEditActivity activity) {
        return new NicknameEditDialogClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavigationClick(view);
    }
}
