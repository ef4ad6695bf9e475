/*
 * LoginInputLayout.onFinishInflate sets this on the clear_layout container. Each click calls
 * onClearClick, which re-clicks the clear button, so the text is emptied through
 * LoginInputClearTextListener.
 */
package com.bravero.module.settings.view;

import android.view.View;

final class LoginInputClearClickListener implements View.OnClickListener {
    private final LoginInputLayout layout;

    private LoginInputClearClickListener(LoginInputLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(LoginInputLayout layout) {
        return new LoginInputClearClickListener(layout);
    }

    @Override
    public void onClick(View v) {
        layout.onClearClick(v);
    }
}
