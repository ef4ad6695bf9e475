/*
 * Click listener that forwards each click to the static ChannelChatActivity.onAccessClick, passing
 * the clicked view and the activity captured at creation.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatAccessClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatAccessClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatAccessClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ChannelChatActivity.onAccessClick(activity, view);
  }
}
