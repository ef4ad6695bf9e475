/*
 * A stateless image-load callback that sends a Glide request and its target view to the activity's
 * static default-background loader, so one shared instance can serve every caller.
 */
package com.bravero.module.wemedia.activity;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

import common.utils.widget.GlideControl.GlideImageLoader.ImageLoadCallback;

final class DefaultGlideListener implements ImageLoadCallback {
    /**
     * Created eagerly in the static initializer, so getInstance never returns null.
     */
    private static final DefaultGlideListener instance;

    static {
        instance = new DefaultGlideListener();
    }

    private DefaultGlideListener() {
    }

    public static ImageLoadCallback getInstance() {
        return instance;
    }

    @Override
    public void onLoad(DrawableRequestBuilder builder, ImageView imageView) {
        WeMediaChannelActivity.loadDefaultBackground(builder, imageView);
    }
}
