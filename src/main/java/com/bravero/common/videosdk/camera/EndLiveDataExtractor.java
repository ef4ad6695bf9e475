/*
 * One reusable rx Func1 instance: each value is cast to ModelBase and its getData() result is
 * emitted; a non-ModelBase value throws ClassCastException.
 */
package com.bravero.common.videosdk.camera;

import common.utils.model.ModelBase;

final class EndLiveDataExtractor implements rx.functions.Func1 {
    private EndLiveDataExtractor() {}
    private static final EndLiveDataExtractor INSTANCE = new EndLiveDataExtractor();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object one) {
        return ((ModelBase) one).getData();
    }
}
