/*
 * Click listener that forwards every click, with the clicked view, to the wrapped
 * AuthCodeCountDownLayout's clearInput. The constructor is private, so create is the only way to
 * build one.
 */
package com.bravero.module.settings.view;

import android.view.View;

final class AuthCodeCountDownClickListener implements View.OnClickListener {
    private final AuthCodeCountDownLayout layout;

    private AuthCodeCountDownClickListener(AuthCodeCountDownLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(AuthCodeCountDownLayout layout) {
        return new AuthCodeCountDownClickListener(layout);
    }

    @Override
    public void onClick(View v) {
        layout.clearInput(v);
    }
}
