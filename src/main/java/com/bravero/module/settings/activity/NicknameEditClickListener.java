/*
 * A click listener that holds a NicknameEditActivity and forwards every click, with the clicked
 * view, to its onSaveClicked method; instances come only from the static create factory.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class NicknameEditClickListener implements View.OnClickListener {
    private final NicknameEditActivity activity;

    private NicknameEditClickListener(NicknameEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NicknameEditActivity activity) {
        return new NicknameEditClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSaveClicked(view);
    }
}
