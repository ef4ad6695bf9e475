/*
 * Stateless RxJava error action, shared as one instance, that prints the stack trace of the
 * Throwable it receives; postLike uses it as its error handler.
 */
package com.bravero.module.info.newsdetail.comment;

final class ErrorPrintSingleton implements rx.functions.Action1
{
    private static final ErrorPrintSingleton INSTANCE = new ErrorPrintSingleton();

    private ErrorPrintSingleton()
    {

    }

    public static rx.functions.Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(final Object throwable)
    {
        ((Throwable) throwable).printStackTrace();
    }
}
