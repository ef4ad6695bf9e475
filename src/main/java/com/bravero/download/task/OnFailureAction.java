/*
 * Action1 used as the worker pipeline subscriber's error handler; it forwards the Throwable to
 * DownloadTask.onError, which marks the task FAILED.
 */
package com.bravero.download.task;

import rx.functions.Action1;

final class OnFailureAction implements Action1
{
    private final DownloadTask task;

    private OnFailureAction(DownloadTask task)
    {
        this.task = task;
    }

    public static Action1 create(DownloadTask task)
    {
        return new OnFailureAction(task);
    }

    @Override
    public void call(Object value)
    {
        task.onError((Throwable)value);
    }
}
