/*
 * Func1 that maps each SliceInfo from the slice store to a new SliceDownloader through
 * DownloadTask.newWorker, before AddWorkerAction registers it.
 */
package com.bravero.download.task;

import rx.functions.Func1;

final class SliceToWorkerFunc implements Func1
{
    private final DownloadTask task;

    private SliceToWorkerFunc(DownloadTask task)
    {
        this.task = task;
    }

    public static Func1 create(DownloadTask task)
    {
        return new SliceToWorkerFunc(task);
    }

    @Override
    public Object call(Object value)
    {
        return task.newWorker((SliceInfo)value);
    }
}
