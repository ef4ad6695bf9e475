/*
 * flatMap function that turns each SliceDownloader from the subject into the task's per-worker
 * observable, with its executor, active filter and retries.
 */
package com.bravero.download.task;

import rx.functions.Func1;

final class WorkerObservableMapper implements Func1
{
    private final DownloadTask task;

    private WorkerObservableMapper(DownloadTask task)
    {
        this.task = task;
    }

    public static Func1 create(DownloadTask task)
    {
        return new WorkerObservableMapper(task);
    }

    @Override
    public Object call(Object value)
    {
        return task.buildWorkerObservable((SliceDownloader)value);
    }
}
