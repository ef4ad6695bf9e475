/*
 * Turns a four-argument Rx action into a call to the presenter's openLiveRoom, casting each
 * untyped argument in turn.
 */
package com.bravero.module.live.fragment;

import android.content.Context;

import com.bravero.module.live.model.LiveDevice;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action4;

final class DeviceLiveViewConsumer implements Action4 {
  @Override public void call(Object o, Object o1, Object o2, Object o3) {
    // Arguments must arrive as context, action id, device and view object, in that order. A wrong
    // type fails with ClassCastException. Only the presenter is captured, so one instance can
    // serve every row.
    fragment.openLiveRoom((Context) o, (Integer) o1, (LiveDevice) o2, (ViewObject) o3);
  }

  private final MyLiveDeviceFragment.DeviceListPresenter fragment;

  private DeviceLiveViewConsumer(MyLiveDeviceFragment.DeviceListPresenter fragment) {
    this.fragment = fragment;
  }

  public static Action4 create(MyLiveDeviceFragment.DeviceListPresenter fragment) {
    return new DeviceLiveViewConsumer(fragment);
  }
}
