/*
 * rx Action1 bound to one LiveCreateResult; each emitted value is passed with it to
 * LiveApi.checkErrno, so of() creates one instance per result.
 */
package com.bravero.common.videosdk.camera;

import com.bravero.common.videosdk.model.LiveCreateResult;

final class LiveCreateResultAction implements rx.functions.Action1 {
    private final LiveCreateResult result;
    private LiveCreateResultAction(LiveCreateResult result) {
        this.result = result;
    }
    public static rx.functions.Action1 of(LiveCreateResult result) {
        return new LiveCreateResultAction(result);
    }
    @Override
    public void call(Object one) {
        LiveApi.checkErrno(this.result, one);
    }
}
