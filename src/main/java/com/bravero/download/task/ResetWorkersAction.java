/*
 * Action0 hooked with doOnUnsubscribe on the worker pipeline, so unsubscribing it runs
 * DownloadTask.resetWorkers to cancel workers and poll for their end.
 */
package com.bravero.download.task;

import rx.functions.Action0;

final class ResetWorkersAction implements Action0
{
    private final DownloadTask task;

    private ResetWorkersAction(DownloadTask task)
    {
        this.task = task;
    }

    public static Action0 create(DownloadTask task)
    {
        return new ResetWorkersAction(task);
    }

    @Override
    public void call()
    {
        task.resetWorkers();
    }
}
