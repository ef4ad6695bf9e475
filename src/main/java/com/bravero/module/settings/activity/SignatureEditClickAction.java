/*
 * Click listener that forwards each click, with the clicked view, to onBackClicked on the
 * SignatureEditActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SignatureEditClickAction implements View.OnClickListener {
    private final SignatureEditActivity activity;

    private SignatureEditClickAction(SignatureEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignatureEditActivity activity) {
        return new SignatureEditClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
