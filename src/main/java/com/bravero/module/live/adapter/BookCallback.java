package com.bravero.module.live.adapter;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * LiveProgramListAdapter预约状态回调
 */
final class BookCallback implements e.c.b_2 {
  private final LiveProgramListAdapter adapter;
  private final int position;

  private BookCallback(LiveProgramListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static e.c.b_2 create(LiveProgramListAdapter adapter, int position) {
    return new BookCallback(adapter, position);
  }

  @Override
  @LambdaForm$Hidden
  public void a() {
    // Flips the local booking state of the row at the captured position, then refreshes the whole
    // list.
    LiveProgramListAdapter.dispatchToggleBook(adapter, position);
  }
}
