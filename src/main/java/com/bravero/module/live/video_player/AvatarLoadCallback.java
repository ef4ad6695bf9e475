/*
 * A Glide load callback that hands the prepared request and the target view back to
 * LiveAnchorInfoPanel.loadAvatar, which adds the placeholder and border before loading.
 */
package com.bravero.module.live.video_player;

import android.widget.ImageView;

import common.utils.widget.GlideControl.GlideImageLoader;

/**
 * 头像加载回调，添加边框
 */
final class AvatarLoadCallback implements GlideImageLoader.ImageLoadCallback {
    private final LiveAnchorInfoPanel owner;

    private AvatarLoadCallback(LiveAnchorInfoPanel owner) {
        this.owner = owner;
    }

    public static GlideImageLoader.ImageLoadCallback create(LiveAnchorInfoPanel owner) {
        return new AvatarLoadCallback(owner);
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder glideRequest, ImageView imageView) {
        // The whole request setup is delegated, so the border colour and width stay defined in the
        // panel.
        this.owner.loadAvatar(glideRequest, imageView);
    }
}
