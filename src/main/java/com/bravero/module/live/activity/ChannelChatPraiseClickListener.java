/*
 * Click listener that forwards each click, with the clicked view, to the wrapped
 * ChannelChatActivity's onEmojiButton5Click instance method.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatPraiseClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatPraiseClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatPraiseClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onEmojiButton5Click(view);
  }
}
