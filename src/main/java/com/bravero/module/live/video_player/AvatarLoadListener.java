/*
 * Adapts the image loader's load callback to the follow-user adapter: built through the static
 * factory with one adapter, it passes each onLoad request builder and target ImageView unchanged
 * to that adapter's loadAvatar.
 */
package com.bravero.module.live.video_player;

import android.widget.ImageView;

import common.utils.widget.GlideControl.GlideImageLoader;

final class AvatarLoadListener implements GlideImageLoader.ImageLoadCallback {
    private final NewFollowUserDecorator.FollowUserAdapter decorator;

    private AvatarLoadListener(NewFollowUserDecorator.FollowUserAdapter decorator) {
        this.decorator = decorator;
    }

    public static GlideImageLoader.ImageLoadCallback create(NewFollowUserDecorator.FollowUserAdapter decorator) {
        return new AvatarLoadListener(decorator);
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder requestBuilder, ImageView owner) {
        decorator.loadAvatar(requestBuilder, owner);
    }
}
