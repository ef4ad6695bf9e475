/*
 * Action0 run by doOnCompleted once the subject and every worker stream complete; it calls
 * DownloadTask.onSuccess to merge the slices and finish.
 */
package com.bravero.download.task;

import rx.functions.Action0;

final class OnSuccessAction implements Action0
{
    private final DownloadTask task;

    private OnSuccessAction(DownloadTask task)
    {
        this.task = task;
    }

    public static Action0 create(DownloadTask task)
    {
        return new OnSuccessAction(task);
    }

    @Override
    public void call()
    {
        task.onSuccess();
    }
}
