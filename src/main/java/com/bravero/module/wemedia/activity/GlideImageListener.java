/*
 * An image-load callback that routes a Glide request and its target image view to the activity's
 * bordered-icon loader, so the activity decides how the image is shown.
 */
package com.bravero.module.wemedia.activity;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

import common.utils.widget.GlideControl.GlideImageLoader.ImageLoadCallback;

final class GlideImageListener implements ImageLoadCallback {
    private final WeMediaChannelActivity activity;

    private GlideImageListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static ImageLoadCallback create(WeMediaChannelActivity activity) {
        return new GlideImageListener(activity);
    }

    @Override
    public void onLoad(DrawableRequestBuilder builder, ImageView image) {
        // The builder and view are passed on exactly as Glide's loader supplied them.
        activity.loadIconWithBorder(builder, image);
    }
}
