/*
 * Wraps a no-argument Rx action that asks the presenter to start recording for the context and
 * device captured when the action was created.
 */
package com.bravero.module.live.fragment;

import android.content.Context;

import com.bravero.module.live.model.LiveDevice;

import rx.functions.Action0;

final class DeviceActionRunnable implements Action0 {
  @Override public void call() {
    fragment.startRecord(context, device);
  }

  private final MyLiveDeviceFragment.DeviceListPresenter fragment;
  private final Context context;
  private final LiveDevice device;

  private DeviceActionRunnable(MyLiveDeviceFragment.DeviceListPresenter fragment, Context context, LiveDevice device) {
    this.fragment = fragment;
    this.context = context;
    this.device = device;
  }

  /**
   * A new instance per call keeps the presenter, context and device strongly referenced for as
   * long as the action is held.
   */
  public static Action0 create(MyLiveDeviceFragment.DeviceListPresenter fragment, Context context, LiveDevice device) {
    return new DeviceActionRunnable(fragment, context, device);
  }
}
