/*
 * Stateless click listener kept as one shared instance; each click's view goes to the static
 * ChannelChatActivity.handleBackClick, with no activity reference held.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatBackClickListener implements View.OnClickListener {
  private static final ChannelChatBackClickListener INSTANCE = new ChannelChatBackClickListener();

  private ChannelChatBackClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    ChannelChatActivity.handleBackClick(view);
  }
}
