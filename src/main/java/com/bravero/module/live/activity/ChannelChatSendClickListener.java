/*
 * Click listener that forwards each click, with the clicked view, to the static
 * ChannelChatActivity.onSendClick along with the activity captured at creation.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatSendClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatSendClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatSendClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ChannelChatActivity.onSendClick(activity, view);
  }
}
