/*
 * Predicate that drops a queued SliceDownloader once its task is no longer active, by asking
 * DownloadTask.checkWorkerActive before the download starts.
 */
package com.bravero.download.task;

import rx.functions.Func1;

final class WorkerActiveFunc implements Func1
{
    private final DownloadTask task;

    private WorkerActiveFunc(DownloadTask task)
    {
        this.task = task;
    }

    public static Func1 create(DownloadTask task)
    {
        return new WorkerActiveFunc(task);
    }

    @Override
    public Object call(Object value)
    {
        return task.checkWorkerActive((SliceDownloader)value);
    }
}
