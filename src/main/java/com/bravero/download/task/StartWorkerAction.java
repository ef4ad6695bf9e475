/*
 * Singleton Action1 that runs a worker's blocking download inside doOnNext, on the executor thread
 * chosen by subscribeOn.
 */
package com.bravero.download.task;

import rx.functions.Action1;

final class StartWorkerAction implements Action1
{
    private static final StartWorkerAction INSTANCE = new StartWorkerAction();

    private StartWorkerAction()
    {}

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object value)
    {
        ((SliceDownloader)value).download();
    }
}
