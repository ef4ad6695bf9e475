/*
 * Adapts an OnLiveCloudCallback into an RxJava Action2 whose call casts both untyped arguments to
 * Integer and hands them to onBufferingUpdate.
 */
package com.bravero.common.videosdk.camera;

import com.qihoo.livecloud.OnLiveCloudCallback;

final class BufferingUpdateConsumer implements rx.functions.Action2
{
    private final OnLiveCloudCallback callback;

    private BufferingUpdateConsumer(OnLiveCloudCallback callback)
    {
        this.callback = callback;
    }

    public static rx.functions.Action2 create(OnLiveCloudCallback callback)
    {
        return new BufferingUpdateConsumer(callback);
    }

    @Override
    public void call(Object arg1, Object arg2)
    {
        // An argument that is not an Integer makes the cast throw ClassCastException.
        callback.onBufferingUpdate((Integer) arg1, (Integer) arg2);
    }
}
