package com.bravero.common.videosdk.camera;

import com.bravero.common.videosdk.model.LiveCreateResult;

/**
 * Binds one LiveCreateResult. Each incoming e.c_2 is handed with it to LiveApi.attachResultFilter,
 * so one instance is needed per result.
 */
final class LiveCreateResultMapper implements e.c_2.c_3 {
    private final LiveCreateResult result;
    private LiveCreateResultMapper(LiveCreateResult result) {
        this.result = result;
    }
    public static e.c_2.c_3 of(LiveCreateResult result) {
        return new LiveCreateResultMapper(result);
    }
    @Override
    public Object call(Object one) {
        return LiveApi.attachResultFilter(this.result, (e.c_2) one);
    }
}
