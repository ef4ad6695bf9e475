/*
 * Stateless shared action used in doOnNext of the device pipeline; it stores the whole fetched
 * list in the store's static cache.
 */
package com.bravero.module.live.stream;

import java.util.List;

/**
 * Stateless, so one shared instance serves every pipeline.
 */
final class DeviceCacheAction implements rx.functions.Action1 {
    private DeviceCacheAction() {
    }

    private static final DeviceCacheAction INSTANCE = new DeviceCacheAction();

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }
    @Override
    public void call(Object o) {
        LiveDeviceStore.LiveDeviceDataSource.cacheDevices((List)o);
    }
}
