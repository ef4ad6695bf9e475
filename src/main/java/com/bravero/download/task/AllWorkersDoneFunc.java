/*
 * RxJava predicate for the cancel poll: each interval tick is handed to the task, which answers
 * true once every worker reports finished.
 */
package com.bravero.download.task;

import rx.functions.Func1;

final class AllWorkersDoneFunc implements Func1
{
    private final DownloadTask task;

    private AllWorkersDoneFunc(DownloadTask task)
    {
        this.task = task;
    }

    public static Func1 create(DownloadTask task)
    {
        return new AllWorkersDoneFunc(task);
    }

    @Override
    public Object call(Object value)
    {
        return task.checkAllWorkersDone((Long)value);
    }
}
