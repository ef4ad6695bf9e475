/*
 * Deferred Action0 for one list position, built only through create; nothing reaches the adapter
 * until a caller runs call(), and each run repeats the same forward.
 */
package com.bravero.module.live.channel_24_hour;

/**
 * Holds an adapter and position; call() forwards both to LiveAllsAdapter.toggleBook.
 */
final class RefreshAction implements rx.functions.Action0 {
  private final LiveAllsAdapter adapter;

  private final int position;

  private RefreshAction(LiveAllsAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static rx.functions.Action0 create(LiveAllsAdapter adapter, int position) {
    return new RefreshAction(adapter, position);
  }

  @Override
  public void call() {
    adapter.toggleBook(position);
  }
}
