package com.bravero.module.live.adapter;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * LiveProgramListAdapter预约错误回调
 */
final class BookErrorCallback implements e.c.c_2 {
  /**
   * Carries no state, so one shared instance serves every booking request.
   */
  private static final BookErrorCallback INSTANCE = new BookErrorCallback();

  private BookErrorCallback() {
  }

  public static e.c.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object o) {
    LiveProgramListAdapter.dispatchBookError((Throwable) o);
  }
}
