/*
 * Stateless map step that unwraps a ModelBase by returning its getData() result.
 */
package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

final class DeviceLiveInfoDataMapper implements rx.functions.Func1 {
    /**
     * No state is captured, so lambdaFactory$ always returns this single instance.
     */
    private static final DeviceLiveInfoDataMapper instance = new DeviceLiveInfoDataMapper();

    private DeviceLiveInfoDataMapper() {
    }

    public static rx.functions.Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object modelBase) {
        // Null input throws NullPointerException here, and any other type throws
        // ClassCastException.
        return ((ModelBase) modelBase).getData();
    }
}
