/*
 * Reacts to clicks, not to focus events. Each click and its view go to
 * AuthCodeCountDownLayout.focusInput, and instances come only from create because the constructor
 * is private.
 */
package com.bravero.module.settings.view;

import android.view.View;

final class AuthCodeCountDownFocusListener implements View.OnClickListener {

    private final AuthCodeCountDownLayout layout;

    private AuthCodeCountDownFocusListener(AuthCodeCountDownLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(AuthCodeCountDownLayout layout) {
        return new AuthCodeCountDownFocusListener(layout);
    }

    @Override
    public void onClick(View v) {
        layout.focusInput(v);
    }
}
