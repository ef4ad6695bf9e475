/*
 * Shared, stateless RxJava error callback for booking requests. It casts the throwable and hands
 * it to LiveProgramListAdapter.dispatchBookError, which logs it and shows a network-error toast.
 */
package com.bravero.module.live.adapter;

/**
 * LiveProgramListAdapter预约错误回调
 */
final class BookErrorCallback implements rx.functions.Action1 {
  private static final BookErrorCallback INSTANCE = new BookErrorCallback();

  private BookErrorCallback() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    LiveProgramListAdapter.dispatchBookError((Throwable) throwable);
  }
}
