/*
 * Forwards each ShortVideoPostResult an Rx stream emits to the controller's onPostResult, together
 * with the WeakReference fixed at creation.
 */
package com.bravero.module.live.short_video_record;

import com.bravero.common.videosdk.model.ShortVideoPostResult;

import java.lang.ref.WeakReference;

final class WeakPostResultCallback implements rx.functions.Action1 {
    /**
     * Held as a strong reference, unlike the reference field, which is passed to onPostResult
     * without being read here.
     */
    private final ShortVideoRecordController controller;
    private final WeakReference reference;

    private WeakPostResultCallback(ShortVideoRecordController controller, WeakReference reference) {
        this.controller = controller;
        this.reference = reference;
    }

    public static rx.functions.Action1 create(ShortVideoRecordController controller, WeakReference reference) {
        return new WeakPostResultCallback(controller, reference);
    }

    @Override
    public void call(Object result) {
        controller.onPostResult(reference, (ShortVideoPostResult) result);
    }
}
