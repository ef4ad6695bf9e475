package com.bravero.module.live.channel_24_hour;

import android.view.View;

/**
 * Click handler bound to one adapter position; forwards that position and the view to
 * LiveAllsAdapter.openColumnList.
 */
final class ItemClickListener implements View.OnClickListener {
  private final LiveAllsAdapter adapter;

  private final int position;

  private ItemClickListener(LiveAllsAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(LiveAllsAdapter adapter, int position) {
    return new ItemClickListener(adapter, position);
  }

  @Override
  public void onClick(View view) {
    adapter.openColumnList(position, view);
  }
}
