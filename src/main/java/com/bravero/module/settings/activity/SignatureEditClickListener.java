/*
 * Click listener that forwards each click, with the clicked view, to onClearClicked on the
 * SignatureEditActivity it was built with.
 */
package com.bravero.module.settings.activity;

import android.view.View;

final class SignatureEditClickListener implements View.OnClickListener {
    private final SignatureEditActivity activity;

    private SignatureEditClickListener(SignatureEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignatureEditActivity activity) {
        return new SignatureEditClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onClearClicked(view);
    }
}
