/*
 * Hands each Throwable an Rx stream emits to the static ShortVideoRecordController.onPostError
 * along with the stored WeakReference, holding no controller instance.
 */
package com.bravero.module.live.short_video_record;

import java.lang.ref.WeakReference;

final class WeakThrowableCallback implements rx.functions.Action1 {
    private final WeakReference reference;

    private WeakThrowableCallback(WeakReference reference) {
        this.reference = reference;
    }

    public static rx.functions.Action1 create(WeakReference reference) {
        return new WeakThrowableCallback(reference);
    }

    @Override
    public void call(Object error) {
        // An argument that is not a Throwable throws ClassCastException.
        ShortVideoRecordController.onPostError(reference, (Throwable) error);
    }
}
