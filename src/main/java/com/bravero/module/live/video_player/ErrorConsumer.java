package com.bravero.module.live.video_player;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless shared consumer that passes any received Throwable to LiveAnchorInfoPanel; other
 * object types fail the cast.
 */
final class ErrorConsumer
        implements e.c.c_2
{

    private static final ErrorConsumer instance = new ErrorConsumer();

    private ErrorConsumer()
    {
    }

    public static e.c.c_2 getInstance()
    {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        LiveAnchorInfoPanel.access$6900((Throwable)obj);
    }
}
