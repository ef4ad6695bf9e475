/*
 * Action1 that receives the first interval tick on which all workers are done and calls
 * DownloadTask.onCancelled to finish the cancel.
 */
package com.bravero.download.task;

import rx.functions.Action1;

final class OnCancelledAction implements Action1
{
    private final DownloadTask task;

    private OnCancelledAction(DownloadTask task)
    {
        this.task = task;
    }

    public static Action1 create(DownloadTask task)
    {
        return new OnCancelledAction(task);
    }

    @Override
    public void call(Object value)
    {
        task.onCancelled((Long)value);
    }
}
