/*
 * Stateless map step that unwraps a ModelBase by returning its getData() value.
 */
package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

final class RoomLiveInfoDataMapper implements rx.functions.Func1 {
    /**
     * Captures nothing, so lambdaFactory$ always returns this instance.
     */
    private static final RoomLiveInfoDataMapper instance = new RoomLiveInfoDataMapper();

    private RoomLiveInfoDataMapper() {
    }

    public static rx.functions.Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object modelBase) {
        // Null input fails with NullPointerException, and other types fail the cast.
        return ((ModelBase) modelBase).getData();
    }
}
