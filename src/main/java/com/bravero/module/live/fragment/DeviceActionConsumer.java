/*
 * Adapts a one-argument Rx callback into a call to the presenter's onIdentifyChecked. The context
 * and device captured at creation are passed along with the emitted value.
 */
package com.bravero.module.live.fragment;

import android.content.Context;

import com.bravero.module.live.model.LiveDevice;

import rx.functions.Action1;

final class DeviceActionConsumer implements Action1 {
  @Override public void call(Object o) {
    fragment.onIdentifyChecked(context, device, o);
  }

  private final MyLiveDeviceFragment.DeviceListPresenter fragment;
  private final Context context;
  private final LiveDevice device;

  private DeviceActionConsumer(MyLiveDeviceFragment.DeviceListPresenter fragment, Context context, LiveDevice device) {
    this.fragment = fragment;
    this.context = context;
    this.device = device;
  }

  /**
   * Each call builds a new instance, so each device binding keeps its own captured context and
   * device.
   */
  public static Action1 create(MyLiveDeviceFragment.DeviceListPresenter fragment, Context context, LiveDevice device) {
    return new DeviceActionConsumer(fragment, context, device);
  }
}
