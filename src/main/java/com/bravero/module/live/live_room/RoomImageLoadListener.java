/*
 * Glide image-load callback bound to one activity. Each onLoad passes that activity, the request
 * builder and the target ImageView to the static LiveRoomActivity.access$8900. Instances are built
 * only through create, because the constructor is private.
 */
package com.bravero.module.live.live_room;

import android.widget.ImageView;

import common.utils.widget.GlideControl;

final class RoomImageLoadListener implements GlideControl.GlideImageLoader.ImageLoadCallback {
    private final LiveRoomActivity activity;

    private RoomImageLoadListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static GlideControl.GlideImageLoader.ImageLoadCallback create(LiveRoomActivity activity) {
        return new RoomImageLoadListener(activity);
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder requestBuilder, ImageView imageView) {
        LiveRoomActivity.access$8900(activity, requestBuilder, imageView);
    }
}
