package com.bravero.module.live.fragment;

import e.c.c_2;

/**
 * One shared instance, as it holds no state. The argument must be a Throwable and goes to
 * onNetworkError.
 */
final class ThrowableLogger implements c_2 {
  @Override public void call(Object o) {
    MyLiveDeviceFragment.DeviceListPresenter.onNetworkError((Throwable) o);
  }

  private static final ThrowableLogger instance = new ThrowableLogger();

  private ThrowableLogger() {
  }

  public static c_2 getInstance() {
    return instance;
  }
}
