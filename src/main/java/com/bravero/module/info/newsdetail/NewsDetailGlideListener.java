package com.bravero.module.info.newsdetail;

import android.widget.ImageView;

import common.utils.widget.GlideControl;

/**
 * Routes each image load through the activity's loadRequestInto, passing the request and target view
 * unchanged so the activity controls how the image is applied.
 */
final class NewsDetailGlideListener implements GlideControl.GlideImageLoader.ImageLoadCallback {
    private final NewsDetailActivity activity;

    private NewsDetailGlideListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public static GlideControl.GlideImageLoader.ImageLoadCallback create(NewsDetailActivity newsDetailActivity) {
        return new NewsDetailGlideListener(newsDetailActivity);
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder request, ImageView imageView) {
        this.activity.loadRequestInto(request, imageView);
    }
}
