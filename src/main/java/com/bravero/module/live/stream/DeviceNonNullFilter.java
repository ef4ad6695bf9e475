/*
 * Filter predicate for the device pipeline. It returns Boolean true only for a non-null device, so
 * nulls are dropped before the list is rebuilt.
 */
package com.bravero.module.live.stream;

import com.bravero.module.live.model.LiveDevice;

final class DeviceNonNullFilter implements rx.functions.Func1 {
    private DeviceNonNullFilter() {
    }

    private static final DeviceNonNullFilter INSTANCE = new DeviceNonNullFilter();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object liveDevice) {
        return LiveDeviceStore.LiveDeviceDataSource.hasDevice((LiveDevice)liveDevice);
    }
}
