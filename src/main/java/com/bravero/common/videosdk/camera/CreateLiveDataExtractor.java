/*
 * Shared single rx Func1 that casts each emitted value to ModelBase and returns its getData(); any
 * other type throws ClassCastException.
 */
package com.bravero.common.videosdk.camera;

import common.utils.model.ModelBase;

final class CreateLiveDataExtractor implements rx.functions.Func1 {
    private CreateLiveDataExtractor() {}
    private static final CreateLiveDataExtractor INSTANCE = new CreateLiveDataExtractor();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object one) {
        return ((ModelBase) one).getData();
    }
}
