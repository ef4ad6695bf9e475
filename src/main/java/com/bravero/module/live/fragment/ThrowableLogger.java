/*
 * A shared, stateless Rx action that hands each emitted Throwable to the presenter's static
 * onNetworkError.
 */
package com.bravero.module.live.fragment;

import rx.functions.Action1;

final class ThrowableLogger implements Action1 {
  @Override public void call(Object o) {
    MyLiveDeviceFragment.DeviceListPresenter.onNetworkError((Throwable) o);
  }

  /**
   * Without fields to capture, a single instance is enough for all callers.
   */
  private static final ThrowableLogger instance = new ThrowableLogger();

  private ThrowableLogger() {
  }

  public static Action1 getInstance() {
    return instance;
  }
}
