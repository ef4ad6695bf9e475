/*
 * Final mapping step of the device pipeline. It turns the collected device list into the Pair that
 * the info stream source emits.
 */
package com.bravero.module.live.stream;

import java.util.List;

final class InfoStreamWrapper implements rx.functions.Func1 {
    private InfoStreamWrapper() {
    }

    private static final InfoStreamWrapper INSTANCE = new InfoStreamWrapper();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return LiveDeviceStore.LiveDeviceDataSource.wrapInfoStreamList((List) o);
    }
}
