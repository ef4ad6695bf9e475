/*
 * Toolbar menu listener that passes each clicked menu item, with the wrapped activity, to the
 * static ChannelChatActivity.onToolbarMenuClick.
 */
package com.bravero.module.live.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * ChannelChatActivity Toolbar菜单点击监听器
 */
final class ChannelChatToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatToolbarMenuListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static Toolbar.OnMenuItemClickListener create(ChannelChatActivity activity) {
    return new ChannelChatToolbarMenuListener(activity);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The returned boolean tells the Toolbar whether the item click was handled.
    return ChannelChatActivity.onToolbarMenuClick(activity, item);
  }
}
