package com.bravero.module.live.channel_24_hour;

import android.widget.ImageView;

import common.utils.widget.GlideControl.GlideImageLoader;

/**
 * Image-load callback bound to one adapter; passes each loaded request and its view to
 * LiveAllsAdapter.loadAvatar.
 */
final class ImageLoadListener implements GlideImageLoader.ImageLoadCallback {
  private final LiveAllsAdapter adapter;

  private ImageLoadListener(LiveAllsAdapter adapter) {
    this.adapter = adapter;
  }

  public static GlideImageLoader.ImageLoadCallback create(LiveAllsAdapter adapter) {
    return new ImageLoadListener(adapter);
  }

  @Override
  public void onLoad(com.bumptech.glide.DrawableRequestBuilder request, ImageView view) {
    adapter.loadAvatar(request, view);
  }
}
