package com.bravero.module.live.adapter;

import com.bravero.common.videosdk.model.LiveProgram;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * LiveProgramListAdapter预约结果回调
 */
final class BookResultCallback implements e.c.c_2 {
  private final e.c.b_2 callback;
  /**
   * The same program the request was built from. onBookResult reads its is_book again after the
   * callback runs.
   */
  private final LiveProgram program;

  private BookResultCallback(e.c.b_2 callback, LiveProgram program) {
    this.callback = callback;
    this.program = program;
  }

  public static e.c.c_2 create(e.c.b_2 callback, LiveProgram program) {
    return new BookResultCallback(callback, program);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object o) {
    LiveProgramListAdapter.onBookResult(callback, program, (ModelBase) o);
  }
}
