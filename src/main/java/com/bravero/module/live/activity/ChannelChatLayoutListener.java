/*
 * Global-layout listener that calls the static ChannelChatActivity.onKeyboardVisibilityChanged
 * with the wrapped activity and a view fixed at creation.
 */
package com.bravero.module.live.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * ChannelChatActivity布局变化监听器
 */
final class ChannelChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final ChannelChatActivity activity;
  private final View view;

  private ChannelChatLayoutListener(ChannelChatActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  public static ViewTreeObserver.OnGlobalLayoutListener create(
      ChannelChatActivity activity, View view) {
    return new ChannelChatLayoutListener(activity, view);
  }

  @Override
  public void onGlobalLayout() {
    // onGlobalLayout fires on every layout pass of the observed tree, so this runs on each pass,
    // not only when the keyboard appears or hides.
    ChannelChatActivity.onKeyboardVisibilityChanged(activity, view);
  }
}
