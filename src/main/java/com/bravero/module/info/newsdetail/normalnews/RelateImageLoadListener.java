package com.bravero.module.info.newsdetail.normalnews;

import android.widget.ImageView;

import com.bumptech.glide.c_2;

import common.utils.widget.GlideControl.GlideImageLoader;

/**
 * Image load callback bound to the layout; every load forwards the request and the target
 * ImageView to NewsRelateLayout.access$7300.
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
    public void onLoad(c_2 request, ImageView imageView) {
        NewsRelateLayout.access$7300(this.layout, request, imageView);
    }
}
