package com.bravero.common.videosdk.camera;

import com.qihoo.livecloud.OnLiveCloudCallback;

final class BufferingUpdateConsumer implements e.c.d_2
{
    private final OnLiveCloudCallback callback;

    private BufferingUpdateConsumer(OnLiveCloudCallback callback)
    {
        this.callback = callback;
    }

    public static e.c.d_2 create(OnLiveCloudCallback callback)
    {
        return new BufferingUpdateConsumer(callback);
    }

    /**
     * Both arguments must be Integer instances; any other type throws ClassCastException before
     * the callback runs.
     */
    @Override
    public void a(Object arg1, Object arg2)
    {
        callback.onBufferingUpdate((Integer) arg1, (Integer) arg2);
    }
}
