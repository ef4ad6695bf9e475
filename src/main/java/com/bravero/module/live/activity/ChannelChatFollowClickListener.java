/*
 * Click listener that forwards each click, with the clicked view, to the wrapped
 * ChannelChatActivity's onEmojiButton3Click instance method.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatFollowClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatFollowClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatFollowClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onEmojiButton3Click(view);
  }
}
