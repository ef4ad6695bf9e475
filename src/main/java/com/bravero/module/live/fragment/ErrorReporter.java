/*
 * A shared, stateless Rx action that hands each emitted Throwable to the presenter's static
 * onRecordError.
 */
package com.bravero.module.live.fragment;

import rx.functions.Action1;

final class ErrorReporter implements Action1 {
  @Override public void call(Object o) {
    MyLiveDeviceFragment.DeviceListPresenter.onRecordError((Throwable) o);
  }

  /**
   * No per-call state exists, so one instance is reused for every subscription.
   */
  private static final ErrorReporter instance = new ErrorReporter();

  private ErrorReporter() {
  }

  public static Action1 getInstance() {
    return instance;
  }
}
