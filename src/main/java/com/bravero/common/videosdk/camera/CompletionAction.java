package com.bravero.common.videosdk.camera;

import com.qihoo.livecloud.OnLiveCloudCallback;

/**
 * Holds the callback so that onCompletion can be invoked later, with no arguments, when call() runs.
 */
final class CompletionAction implements rx.functions.Action0
{
    private final OnLiveCloudCallback callback;

    private CompletionAction(OnLiveCloudCallback callback)
    {
        this.callback = callback;
    }

    public static rx.functions.Action0 create(OnLiveCloudCallback callback)
    {
        return new CompletionAction(callback);
    }

    @Override
    public void call()
    {
        callback.onCompletion();
    }
}
