package com.bravero.common.videosdk.camera;

import android.support.v4.util.Pair;

/**
 * Same capture as CheckResultAction, but call() forwards the stored values to dispatchError instead
 * of dispatchInfo.
 */
final class ReportResultAction implements rx.functions.Action0
{
    private final Pair pair;
    private final int index;
    private final long timestamp;

    private ReportResultAction(Pair pair, int index, long timestamp)
    {
        this.pair = pair;
        this.index = index;
        this.timestamp = timestamp;
    }

    public static rx.functions.Action0 create(Pair pair, int index, long timestamp)
    {
        return new ReportResultAction(pair, index, timestamp);
    }

    @Override
    public void call()
    {
        PlayerEventDispatcher.dispatchError(pair, index, timestamp);
    }
}
