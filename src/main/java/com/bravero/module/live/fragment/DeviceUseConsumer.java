/*
 * Routes a four-argument Rx action to the presenter's checkWemediaChannel, casting context, action
 * id, device and view object in that order.
 */
package com.bravero.module.live.fragment;

import android.content.Context;

import com.bravero.module.live.model.LiveDevice;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action4;

final class DeviceUseConsumer implements Action4 {
  @Override public void call(Object context, Object actionId, Object liveDevice, Object viewObject) {
    // Only the presenter is held, so the same instance works for any row. A mismatched argument
    // type fails with ClassCastException.
    fragment.checkWemediaChannel((Context) context, (Integer) actionId, (LiveDevice) liveDevice, (ViewObject) viewObject);
  }

  private final MyLiveDeviceFragment.DeviceListPresenter fragment;

  private DeviceUseConsumer(MyLiveDeviceFragment.DeviceListPresenter fragment) {
    this.fragment = fragment;
  }

  public static Action4 create(MyLiveDeviceFragment.DeviceListPresenter fragment) {
    return new DeviceUseConsumer(fragment);
  }
}
