/*
 * RxJava success callback for one booking request, holding the program and its follow-up action.
 * It passes both, with the response cast to ModelBase, to LiveProgramListAdapter.onBookResult.
 */
package com.bravero.module.live.adapter;

import com.bravero.common.videosdk.model.LiveProgram;

import common.utils.model.ModelBase;

/**
 * LiveProgramListAdapter预约结果回调
 */
final class BookResultCallback implements rx.functions.Action1 {
  /**
   * onBookResult runs this only when the response carries errno 0.
   */
  private final rx.functions.Action0 callback;
  private final LiveProgram program;

  private BookResultCallback(rx.functions.Action0 callback, LiveProgram program) {
    this.callback = callback;
    this.program = program;
  }

  public static rx.functions.Action1 create(rx.functions.Action0 callback, LiveProgram program) {
    return new BookResultCallback(callback, program);
  }

  @Override
  public void call(Object modelBase) {
    LiveProgramListAdapter.onBookResult(callback, program, (ModelBase) modelBase);
  }
}
