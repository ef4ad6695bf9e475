/*
 * Wraps an OnLiveCloudCallback as an RxJava Action2 that forwards its two arguments to onInfo as
 * an Integer and a Long.
 */
package com.bravero.common.videosdk.camera;

import com.qihoo.livecloud.OnLiveCloudCallback;

final class InfoConsumer implements rx.functions.Action2
{
    private final OnLiveCloudCallback callback;

    private InfoConsumer(OnLiveCloudCallback callback)
    {
        this.callback = callback;
    }

    public static rx.functions.Action2 create(OnLiveCloudCallback callback)
    {
        return new InfoConsumer(callback);
    }

    @Override
    public void call(Object arg1, Object arg2)
    {
        // The second argument is cast to Long, so a boxed Integer in that slot throws
        // ClassCastException.
        callback.onInfo((Integer) arg1, (Long) arg2);
    }
}
