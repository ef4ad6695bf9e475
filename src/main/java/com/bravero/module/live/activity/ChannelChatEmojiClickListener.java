/*
 * Click listener that forwards each click to the static ChannelChatActivity.onEmojiClick, passing
 * the activity captured at creation and the clicked view.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatEmojiClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatEmojiClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatEmojiClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ChannelChatActivity.onEmojiClick(activity, view);
  }
}
