/*
 * Click listener that forwards each click, with the clicked view, to the wrapped
 * ChannelChatActivity's onLikeCountClick instance method.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatGiftClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatGiftClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatGiftClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onLikeCountClick(view);
  }
}
