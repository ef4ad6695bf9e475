/*
 * Click listener for a channel item. It keeps the item view and the ChannelChooseListener given at
 * creation. On each click it calls the item's onItemClicked with that listener and the clicked
 * view, so the item itself decides how the choice is reported.
 */
package com.bravero.host.btime.view;

import android.view.View;

final class ChannelClickListener implements View.OnClickListener {
  private final ChannelFirstChooseView.ChannelItemView channelSelector;
  private final ChannelFirstChooseView.ChannelChooseListener channelChooser;

  private ChannelClickListener(ChannelFirstChooseView.ChannelItemView channelSelector,
      ChannelFirstChooseView.ChannelChooseListener channelChooser) {
    this.channelSelector = channelSelector;
    this.channelChooser = channelChooser;
  }

  public static View.OnClickListener create(ChannelFirstChooseView.ChannelItemView channelSelector,
      ChannelFirstChooseView.ChannelChooseListener channelChooser) {
    return new ChannelClickListener(channelSelector, channelChooser);
  }

  @Override
  public void onClick(View v) {
    channelSelector.onItemClicked(channelChooser, v);
  }
}
