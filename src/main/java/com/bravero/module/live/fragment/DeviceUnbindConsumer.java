/*
 * Routes a four-argument Rx action to the presenter's confirmUnbind, casting context, action id,
 * device and view object in that order.
 */
package com.bravero.module.live.fragment;

import android.content.Context;

import com.bravero.module.live.model.LiveDevice;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action4;

final class DeviceUnbindConsumer implements Action4 {
  @Override public void call(Object context, Object actionId, Object liveDevice, Object viewObject) {
    // Nothing row-specific is stored, so a single instance can handle every row. An argument of
    // the wrong type fails with ClassCastException.
    fragment.confirmUnbind((Context) context, (Integer) actionId, (LiveDevice) liveDevice, (ViewObject) viewObject);
  }

  private final MyLiveDeviceFragment.DeviceListPresenter fragment;

  private DeviceUnbindConsumer(MyLiveDeviceFragment.DeviceListPresenter fragment) {
    this.fragment = fragment;
  }

  public static Action4 create(MyLiveDeviceFragment.DeviceListPresenter fragment) {
    return new DeviceUnbindConsumer(fragment);
  }
}
