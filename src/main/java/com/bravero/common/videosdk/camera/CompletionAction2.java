package com.bravero.common.videosdk.camera;

import com.qihoo.livecloud.OnLiveCloudCallback;

/**
 * Holds the callback so that onCompletion can be invoked later, with no arguments, when a() runs.
 */
final class CompletionAction2 implements e.c.b_2
{
    private final OnLiveCloudCallback callback;

    private CompletionAction2(OnLiveCloudCallback callback)
    {
        this.callback = callback;
    }

    public static e.c.b_2 create(OnLiveCloudCallback callback)
    {
        return new CompletionAction2(callback);
    }

    @Override
    public void a()
    {
        callback.onCompletion();
    }
}
