/*
 * Click listener that forwards each click, with the clicked view, to onSaveClicked on the
 * SignatureEditActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SignatureEditSaveClickListener implements View.OnClickListener {
    private final SignatureEditActivity activity;

    private SignatureEditSaveClickListener(SignatureEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignatureEditActivity activity) {
        return new SignatureEditSaveClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSaveClicked(view);
    }
}
