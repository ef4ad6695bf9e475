/*
 * Action1 attached with doOnError to the worker pipeline; it passes the error to
 * DownloadTask.onError, which prints it and sets FAILED.
 */
package com.bravero.download.task;

import rx.functions.Action1;

final class OnErrorAction implements Action1
{
    private final DownloadTask task;

    private OnErrorAction(DownloadTask task)
    {
        this.task = task;
    }

    public static Action1 create(DownloadTask task)
    {
        return new OnErrorAction(task);
    }

    @Override
    public void call(Object value)
    {
        task.onError((Throwable)value);
    }
}
