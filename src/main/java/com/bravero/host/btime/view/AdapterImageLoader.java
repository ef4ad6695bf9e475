/*
 * Lets the recommendation adapter serve as a GlideControl image-load callback. Each onLoad call
 * hands the Glide request builder and the target ImageView straight to the adapter's loadIcon,
 * which decides how the icon is loaded.
 */
package com.bravero.host.btime.view;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import common.utils.widget.GlideControl;

final class AdapterImageLoader implements GlideControl.GlideImageLoader.ImageLoadCallback {
  private final LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter;

  private AdapterImageLoader(LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Each call returns a new instance bound to the given adapter; the constructor is private, so
   * this is the only way to get one.
   */
  public static GlideControl.GlideImageLoader.ImageLoadCallback create(LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter) {
    return new AdapterImageLoader(adapter);
  }

  @Override
  public void onLoad(DrawableRequestBuilder requestBuilder, ImageView iv) {
    adapter.loadIcon(requestBuilder, iv);
  }
}
