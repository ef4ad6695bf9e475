package com.bravero.module.live.live_room;

import android.widget.ImageView;

/**
 * Implementation for {@link common.utils.widget.GlideControl.GlideImageLoader.ImageLoadCallback}.
 */
final class HostChatImageLoadCallback implements common.utils.widget.GlideControl.GlideImageLoader.ImageLoadCallback {
    private final LiveRoomHostChatAdapter adapter;

    private HostChatImageLoadCallback(final LiveRoomHostChatAdapter adapter) {
        this.adapter = adapter;
    }

    public static common.utils.widget.GlideControl.GlideImageLoader.ImageLoadCallback create(final LiveRoomHostChatAdapter adapter) {
        return new HostChatImageLoadCallback(adapter);
    }

    /**
     * Forwards each load, with its Glide request and target view, to
     * LiveRoomHostChatAdapter.loadAvatar. The adapter is held for as long as this callback lives.
     */
    @Override
    public void onLoad(final com.bumptech.glide.DrawableRequestBuilder request, final ImageView imageView) {
        adapter.loadAvatar(request, imageView);
    }
}
