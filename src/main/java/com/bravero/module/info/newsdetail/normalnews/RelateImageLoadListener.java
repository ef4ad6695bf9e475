package com.bravero.module.info.newsdetail.normalnews;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

import common.utils.widget.GlideControl.GlideImageLoader;

/**
 * Image load callback bound to the layout; every load forwards the request and the target
 * ImageView to NewsRelateLayout.loadMediaIcon.
 */
final class RelateImageLoadListener
implements GlideImageLoader.ImageLoadCallback {
    private final NewsRelateLayout layout;

    private RelateImageLoadListener(NewsRelateLayout newsRelateLayout) {
        this.layout = newsRelateLayout;
    }

    public static GlideImageLoader.ImageLoadCallback create(NewsRelateLayout newsRelateLayout) {
        return new RelateImageLoadListener(newsRelateLayout);
    }

    @Override
    public void onLoad(DrawableRequestBuilder request, ImageView imageView) {
        this.layout.loadMediaIcon(request, imageView);
    }
}
