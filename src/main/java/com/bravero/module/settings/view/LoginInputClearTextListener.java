/*
 * Set on the input_clear_btn view by LoginInputLayout. Each click, whether direct or triggered by
 * performClick in onClearClick, calls onClearTextClick, which sets the EditText to an empty
 * string.
 */
package com.bravero.module.settings.view;

import android.view.View;

final class LoginInputClearTextListener  implements View.OnClickListener {
    private final LoginInputLayout layout;

    private LoginInputClearTextListener(LoginInputLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(LoginInputLayout layout) {
        return new LoginInputClearTextListener(layout);
    }

    @Override
    public void onClick(View v) {
        layout.onClearTextClick(v);
    }
}
