/*
 * Set on LoginInputLayout's inflated root view while input is enabled. Each click calls
 * onRequestFocus to move focus to the EditText, and if focus moves, the layout's onFocusChange
 * fires.
 */
package com.bravero.module.settings.view;

import android.view.View;

final class LoginInputFocusListener  implements View.OnClickListener {
    private final LoginInputLayout layout;

    private LoginInputFocusListener(LoginInputLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(LoginInputLayout layout) {
        return new LoginInputFocusListener(layout);
    }

    @Override
    public void onClick(View v) {
        layout.onRequestFocus(v);
    }
}
