/*
 * Click listener that forwards each click, with the clicked view, to the wrapped
 * ChannelChatActivity's onXplButtonClick instance method.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatMoreClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatMoreClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatMoreClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onXplButtonClick(view);
  }
}
