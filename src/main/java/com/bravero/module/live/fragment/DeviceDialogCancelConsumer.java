/*
 * Forwards an emitted dialog to the presenter's unbindDevice together with the device captured at
 * creation.
 */
package com.bravero.module.live.fragment;

import android.content.DialogInterface;

import com.bravero.module.live.model.LiveDevice;

import rx.functions.Action1;

final class DeviceDialogCancelConsumer implements Action1 {
  @Override public void call(Object o) {
    // The emitted value must be a DialogInterface. Any other type fails here with a
    // ClassCastException.
    fragment.unbindDevice(device, (DialogInterface) o);
  }

  private final MyLiveDeviceFragment.DeviceListPresenter fragment;
  private final LiveDevice device;

  private DeviceDialogCancelConsumer(MyLiveDeviceFragment.DeviceListPresenter fragment, LiveDevice device) {
    this.fragment = fragment;
    this.device = device;
  }

  public static Action1 create(MyLiveDeviceFragment.DeviceListPresenter fragment, LiveDevice device) {
    return new DeviceDialogCancelConsumer(fragment, device);
  }
}
