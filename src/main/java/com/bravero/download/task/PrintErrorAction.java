/*
 * Singleton Action1 that prints a Throwable's stack trace; it is the error handler of the slice
 * stream that creates workers.
 */
package com.bravero.download.task;

import rx.functions.Action1;

final class PrintErrorAction implements Action1
{
    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction()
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
