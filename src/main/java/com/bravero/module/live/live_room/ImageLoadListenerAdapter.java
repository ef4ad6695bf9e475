/*
 * Bridges the image loader's callback to the activity: on each load, the Glide request builder and
 * the target ImageView go, with the bound activity, to LiveRoomActivity.bindImage. This adapter
 * adds no behaviour of its own, so any change to how images load belongs in bindImage.
 */
package com.bravero.module.live.live_room;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import common.utils.widget.GlideControl.GlideImageLoader.ImageLoadCallback;

final class ImageLoadListenerAdapter implements ImageLoadCallback {
    private final LiveRoomActivity activity;

    private ImageLoadListenerAdapter(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static ImageLoadCallback create(LiveRoomActivity liveRoomActivity) {
        return new ImageLoadListenerAdapter(liveRoomActivity);
    }

    @Override
    public void onLoad(DrawableRequestBuilder request, ImageView imageView) {
        LiveRoomActivity.bindImage(activity, request, imageView);
    }
}
