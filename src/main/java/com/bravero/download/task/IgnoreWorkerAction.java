/*
 * Shared no-op Action1 used as the worker pipeline's onNext; each SliceDownloader goes to
 * DownloadTask.ignoreWorker, which does nothing.
 */
package com.bravero.download.task;

import rx.functions.Action1;

final class IgnoreWorkerAction implements Action1
{
    private static final IgnoreWorkerAction INSTANCE = new IgnoreWorkerAction();

    private IgnoreWorkerAction()
    {}

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object value)
    {
        DownloadTask.ignoreWorker((SliceDownloader)value);
    }
}
