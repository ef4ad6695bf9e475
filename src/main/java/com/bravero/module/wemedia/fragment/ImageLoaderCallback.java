/*
 * Stateless singleton that implements Glide's image-load callback by handing each request builder
 * and its target ImageView to WemediaMainFragment.loadIntoView, so callers can share one instance.
 */
package com.bravero.module.wemedia.fragment;

import android.widget.ImageView;

import common.utils.widget.GlideControl.GlideImageLoader;

/**
 * 图片加载
 */
final class ImageLoaderCallback implements GlideImageLoader.ImageLoadCallback {

    private static final ImageLoaderCallback INSTANCE = new ImageLoaderCallback();

    private ImageLoaderCallback() {
    }

    public static GlideImageLoader.ImageLoadCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder requestBuilder, ImageView imageView) {
        WemediaMainFragment.loadIntoView(requestBuilder, imageView);
    }
}
