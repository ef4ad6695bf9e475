package com.bravero.module.settings.activity;

import android.view.View;

/**
 * Holds its NicknameEditActivity and passes each click to NicknameEditActivity.access$6600 along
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
        NicknameEditActivity.access$6600(activity, view);
    }
}
