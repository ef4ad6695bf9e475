/*
 * Click listener that forwards each click, with the clicked view, to the wrapped
 * ChannelChatActivity's onEmojiButton2Click instance method.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatShareClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatShareClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatShareClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onEmojiButton2Click(view);
  }
}
