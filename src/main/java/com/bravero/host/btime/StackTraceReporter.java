/*
 * Shared stateless Rx error callback that prints the stack trace of each received value, which
 * must be a Throwable.
 */
package com.bravero.host.btime;

import rx.functions.Action1;

final class StackTraceReporter implements Action1
{
    private static final StackTraceReporter INSTANCE = new StackTraceReporter();

    private StackTraceReporter()
    {
    }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable)
    {
        ( ( Throwable ) throwable ).printStackTrace();
    }
}
