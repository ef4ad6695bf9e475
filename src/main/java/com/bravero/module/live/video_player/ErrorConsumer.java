/*
 * Hands each received Throwable to the static LiveAnchorInfoPanel.onTitleUpdateFailed; one
 * stateless shared instance serves every subscriber.
 */
package com.bravero.module.live.video_player;

final class ErrorConsumer
        implements rx.functions.Action1
{

    private static final ErrorConsumer instance = new ErrorConsumer();

    private ErrorConsumer()
    {
    }

    public static rx.functions.Action1 getInstance()
    {
        return instance;
    }

    @Override
    public void call(Object throwable)
    {
        // A value that is not a Throwable throws ClassCastException here.
        LiveAnchorInfoPanel.onTitleUpdateFailed((Throwable)throwable);
    }
}
