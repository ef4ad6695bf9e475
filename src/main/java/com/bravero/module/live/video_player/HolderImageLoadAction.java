/*
 * Glide load callback bound to one CommentListDecorator.ViewHolder; onLoad passes that holder, the
 * request builder and the target view to the static CommentListDecorator$1.bindImage.
 */
package com.bravero.module.live.video_player;

import android.widget.ImageView;

import common.utils.widget.GlideControl.GlideImageLoader;

final class HolderImageLoadAction implements GlideImageLoader.ImageLoadCallback {

    private final CommentListDecorator.ViewHolder holder;

    private HolderImageLoadAction(CommentListDecorator.ViewHolder holder) {
        this.holder = holder;
    }

    public static GlideImageLoader.ImageLoadCallback create(CommentListDecorator.ViewHolder holder) {
        return new HolderImageLoadAction(holder);
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder requestBuilder, ImageView imageView) {
        CommentListDecorator$1.bindImage(holder, requestBuilder, imageView);
    }

}
