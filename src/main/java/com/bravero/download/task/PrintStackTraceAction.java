/*
 * Singleton Action1 that prints a Throwable's stack trace; it is the error handler of the cancel
 * poll in resetWorkers.
 */
package com.bravero.download.task;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1
{
    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction()
    {}

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object value)
    {
        ((Throwable)value).printStackTrace();
    }
}
