/*
 * Adapts DownloadTask.addWorker to an RxJava Action1, so each SliceDownloader that the slice
 * stream emits is registered with the task and queued.
 */
package com.bravero.download.task;

import rx.functions.Action1;

final class AddWorkerAction implements Action1
{
    private final DownloadTask task;

    private AddWorkerAction(DownloadTask task)
    {
        this.task = task;
    }

    public static Action1 create(DownloadTask task)
    {
        return new AddWorkerAction(task);
    }

    @Override
    public void call(Object value)
    {
        task.addWorker((SliceDownloader)value);
    }
}
