/*
 * Glide load callback for the account screen: each onLoad hands the prepared request and its
 * target ImageView to the activity's loadAvatar.
 */
package com.bravero.module.settings.activity;

import android.widget.ImageView;

import common.utils.widget.GlideControl;

final class AccountAvatarLoadListener implements GlideControl.GlideImageLoader.ImageLoadCallback {
    /**
     * A strong reference, so the activity stays reachable for as long as the image loader keeps
     * this callback.
     */
    private final AccountManagementActivity activity;

    private AccountAvatarLoadListener(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static GlideControl.GlideImageLoader.ImageLoadCallback create(AccountManagementActivity activity) {
        return new AccountAvatarLoadListener(activity);
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder request, ImageView view) {
        this.activity.loadAvatar(request, view);
    }
}
