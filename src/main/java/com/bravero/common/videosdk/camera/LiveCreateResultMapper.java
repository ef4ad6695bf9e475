package com.bravero.common.videosdk.camera;

import com.bravero.common.videosdk.model.LiveCreateResult;

/**
 * Binds one LiveCreateResult. Each incoming rx.Observable is handed with it to LiveApi.attachResultFilter,
 * so one instance is needed per result.
 */
final class LiveCreateResultMapper implements rx.Observable.Transformer {
    private final LiveCreateResult result;
    private LiveCreateResultMapper(LiveCreateResult result) {
        this.result = result;
    }
    public static rx.Observable.Transformer of(LiveCreateResult result) {
        return new LiveCreateResultMapper(result);
    }
    @Override
    public Object call(Object one) {
        return LiveApi.attachResultFilter(this.result, (rx.Observable) one);
    }
}
