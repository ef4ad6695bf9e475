package com.bravero.common.videosdk.camera;

import android.support.v4.util.Pair;

/**
 * Captures pair, index and timestamp so PlayerEventDispatcher.dispatchInfo can later run with
 * these exact values when call() fires.
 */
final class CheckResultAction implements rx.functions.Action0
{
    private final Pair pair;
    private final int index;
    private final long timestamp;

    private CheckResultAction(Pair pair, int index, long timestamp)
    {
        this.pair = pair;
        this.index = index;
        this.timestamp = timestamp;
    }

    public static rx.functions.Action0 create(Pair pair, int index, long timestamp)
    {
        return new CheckResultAction(pair, index, timestamp);
    }

    @Override
    public void call()
    {
        PlayerEventDispatcher.dispatchInfo(pair, index, timestamp);
    }
}
