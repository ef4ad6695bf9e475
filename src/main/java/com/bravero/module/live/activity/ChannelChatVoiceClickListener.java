/*
 * Click listener that forwards each click, with the clicked view, to the wrapped
 * ChannelChatActivity's onEmojiButton1Click instance method.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatVoiceClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatVoiceClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatVoiceClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onEmojiButton1Click(view);
  }
}
