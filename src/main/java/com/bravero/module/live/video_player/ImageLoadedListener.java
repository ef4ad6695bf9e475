/*
 * Adapts a Glide image-load callback to AnchorInfoDialog: each onLoad passes the prepared Glide
 * request and its target ImageView unchanged to the dialog's loadAvatar.
 */
package com.bravero.module.live.video_player;

import android.widget.ImageView;

import common.utils.widget.GlideControl.GlideImageLoader;

final class ImageLoadedListener implements GlideImageLoader.ImageLoadCallback
{
    private final AnchorInfoDialog dialog;

    private ImageLoadedListener(AnchorInfoDialog dialog)
    {
        this.dialog = dialog;
    }

    public static GlideImageLoader.ImageLoadCallback create(AnchorInfoDialog dialog)
    {
        return new ImageLoadedListener(dialog);
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder request, ImageView iv)
    {
        dialog.loadAvatar(request, iv);
    }
}
