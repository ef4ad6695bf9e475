/*
 * Supplies one shared image-load callback that passes each Glide request and its target view to
 * RecommendPhotosAdapter.showPlaceholder. The private constructor and static instance mean
 * getInstance always returns the same stateless object.
 */
package com.bravero.module.info.newsdetail.imagenews;

import android.widget.ImageView;

import common.utils.widget.GlideControl;

final class RecommendImageLoader implements GlideControl.GlideImageLoader.ImageLoadCallback {

    private RecommendImageLoader() {
    }

    private static final RecommendImageLoader INSTANCE = new RecommendImageLoader();

    public static GlideControl.GlideImageLoader.ImageLoadCallback getInstance(){
        return INSTANCE;
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder requestBuilder, ImageView view) {
        RecommendPhotosAdapter.showPlaceholder(requestBuilder, view);
    }
}
