/*
 * Deferred action bound to one adapter and one list position. When run after a successful booking,
 * it flips that position's is_book flag through dispatchToggleBook.
 */
package com.bravero.module.live.adapter;

/**
 * LiveProgramListAdapter预约状态回调
 */
final class BookCallback implements rx.functions.Action0 {
  private final LiveProgramListAdapter adapter;
  private final int position;

  private BookCallback(LiveProgramListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static rx.functions.Action0 create(LiveProgramListAdapter adapter, int position) {
    return new BookCallback(adapter, position);
  }

  @Override
  public void call() {
    LiveProgramListAdapter.dispatchToggleBook(adapter, position);
  }
}
