package com.bravero.module.live.fragment;

import e.c.c_2;

/**
 * One shared instance, as it holds no state. The argument must be a Throwable and goes to
 * onRecordError.
 */
final class ErrorReporter implements c_2 {
  @Override public void call(Object o) {
    MyLiveDeviceFragment.DeviceListPresenter.onRecordError((Throwable) o);
  }

  private static final ErrorReporter instance = new ErrorReporter();

  private ErrorReporter() {
  }

  public static c_2 getInstance() {
    return instance;
  }
}
