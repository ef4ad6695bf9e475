/*
 * Click listener that hands each click, with the clicked view, to the wrapped
 * LoginImgAuthCodeLayout's onImageClick. The constructor is private, so create is the only way to
 * build one.
 */
package com.bravero.module.settings.view;

import android.view.View;

final class LoginImgAuthCodeClickListener implements View.OnClickListener {
    private final LoginImgAuthCodeLayout layout;

    private LoginImgAuthCodeClickListener(LoginImgAuthCodeLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(LoginImgAuthCodeLayout layout) {
        return new LoginImgAuthCodeClickListener(layout);
    }

    @Override
    public void onClick(View v) {
        layout.onImageClick(v);
    }
}
