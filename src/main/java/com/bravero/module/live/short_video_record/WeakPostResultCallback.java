package com.bravero.module.live.short_video_record;

import com.bravero.common.videosdk.model.ShortVideoPostResult;

import java.lang.invoke.LambdaForm$Hidden;
import java.lang.ref.WeakReference;

final class WeakPostResultCallback implements e.c.c_2 {
    private final ShortVideoRecordController controller;
    private final WeakReference reference;

    private WeakPostResultCallback(ShortVideoRecordController controller, WeakReference reference) {
        this.controller = controller;
        this.reference = reference;
    }

    public static e.c.c_2 create(ShortVideoRecordController controller, WeakReference reference) {
        return new WeakPostResultCallback(controller, reference);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object result) {
        // The WeakReference is passed on undereferenced, so its target may already be cleared; the
        // controller itself is held strongly.
        controller.onPostResult(reference, (ShortVideoPostResult) result);
    }
}
