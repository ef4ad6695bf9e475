/*
 * Delivers an emitted result, cast to ModelBase, to the presenter's onUnbindResult along with the
 * device captured at creation.
 */
package com.bravero.module.live.fragment;

import com.bravero.module.live.model.LiveDevice;

import common.utils.model.ModelBase;

import rx.functions.Action1;

final class DeviceModelConsumer implements Action1 {
  @Override public void call(Object model) {
    fragment.onUnbindResult(device, (ModelBase) model);
  }

  private final MyLiveDeviceFragment.DeviceListPresenter fragment;
  private final LiveDevice device;

  private DeviceModelConsumer(MyLiveDeviceFragment.DeviceListPresenter fragment, LiveDevice device) {
    this.fragment = fragment;
    this.device = device;
  }

  /**
   * Each call yields a new instance bound to one device, so the result handler receives that
   * device with every model.
   */
  public static Action1 create(MyLiveDeviceFragment.DeviceListPresenter fragment, LiveDevice device) {
    return new DeviceModelConsumer(fragment, device);
  }
}
