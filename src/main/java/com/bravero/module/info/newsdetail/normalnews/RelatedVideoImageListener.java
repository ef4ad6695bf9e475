package com.bravero.module.info.newsdetail.normalnews;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

import common.utils.widget.GlideControl.GlideImageLoader;

/**
 * Image load callback tied to one ViewHolder; each load hands the request and target view to
 * RelatedVideoAdapter.loadAuthorImage with that holder.
 */
final class RelatedVideoImageListener
implements GlideImageLoader.ImageLoadCallback {
    private final RelatedVideoAdapter.ViewHolder holder;

    private RelatedVideoImageListener(RelatedVideoAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    public static GlideImageLoader.ImageLoadCallback create(RelatedVideoAdapter.ViewHolder viewHolder) {
        return new RelatedVideoImageListener(viewHolder);
    }

    @Override
    public void onLoad(DrawableRequestBuilder request, ImageView imageView) {
        RelatedVideoAdapter.loadAuthorImage(this.holder, request, imageView);
    }
}
