package com.bravero.module.live.channel_24_hour;

/**
 * Holds an adapter and position; a() forwards both to LiveAllsAdapter.access$4400.
 */
final class RefreshAction implements e.c.b_2 {
  private final LiveAllsAdapter adapter;

  private final int position;

  private RefreshAction(LiveAllsAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static e.c.b_2 create(LiveAllsAdapter adapter, int position) {
    return new RefreshAction(adapter, position);
  }

  @Override
  public void a() {
    LiveAllsAdapter.access$4400(adapter, position);
  }
}
