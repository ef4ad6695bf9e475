/*
 * Wraps an OnLiveCloudCallback as an RxJava Action2 that forwards its two untyped arguments to
 * onError as an Integer and a Long.
 */
package com.bravero.common.videosdk.camera;

import com.qihoo.livecloud.OnLiveCloudCallback;

final class ErrorConsumer implements rx.functions.Action2
{
    private final OnLiveCloudCallback callback;

    private ErrorConsumer(OnLiveCloudCallback callback)
    {
        this.callback = callback;
    }

    public static rx.functions.Action2 create(OnLiveCloudCallback callback)
    {
        return new ErrorConsumer(callback);
    }

    @Override
    public void call(Object arg1, Object arg2)
    {
        // The second argument must be a Long: passing an Integer there throws ClassCastException.
        callback.onError((Integer) arg1, (Long) arg2);
    }
}
