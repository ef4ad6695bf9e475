/*
 * Glide load callback for the settings screen: each onLoad hands the prepared request and its
 * target ImageView to the activity's loadAvatar.
 */
package com.bravero.module.settings.activity;

import android.widget.ImageView;

import common.utils.widget.GlideControl;

final class SettingsImageLoadListener implements GlideControl.GlideImageLoader.ImageLoadCallback {
    /**
     * A strong reference, so the activity stays reachable while the image loader keeps this
     * callback.
     */
    private final SettingsActivity activity;

    private SettingsImageLoadListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static GlideControl.GlideImageLoader.ImageLoadCallback create(SettingsActivity activity) {
        return new SettingsImageLoadListener(activity);
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder request, ImageView view) {
        this.activity.loadAvatar(request, view);
    }
}
