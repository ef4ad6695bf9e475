/*
 * Click listener that forwards each click and its view to LoginImgAuthCodeLayout.focusInput. It
 * differs from LoginImgAuthCodeClickListener only in which layout method it calls, and it is built
 * through create.
 */
package com.bravero.module.settings.view;

import android.view.View;

final class LoginImgAuthCodeInnerClickListener  implements View.OnClickListener {
    private final LoginImgAuthCodeLayout layout;

    private LoginImgAuthCodeInnerClickListener(LoginImgAuthCodeLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(LoginImgAuthCodeLayout layout) {
        return new LoginImgAuthCodeInnerClickListener(layout);
    }

    @Override
    public void onClick(View v) {
        layout.focusInput(v);
    }
}
