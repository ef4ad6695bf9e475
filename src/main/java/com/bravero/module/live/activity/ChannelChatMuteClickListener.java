/*
 * Click listener that forwards each click, with the clicked view, to the wrapped
 * ChannelChatActivity's onEmojiButton4Click instance method.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatMuteClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatMuteClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatMuteClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onEmojiButton4Click(view);
  }
}
