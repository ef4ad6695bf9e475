/*
 * Shared Func1 behind RETURN_IF_FILE_EXIST; it returns the result of processReturnIfExist, which
 * is true when an existing file ends the task.
 */
package com.bravero.download.task;

import rx.functions.Func1;

final class ReturnIfExistFunc implements Func1
{
    private static final ReturnIfExistFunc INSTANCE = new ReturnIfExistFunc();

    private ReturnIfExistFunc()
    {}

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object value)
    {
        return DownloadTask.processReturnIfExist((DownloadTask)value);
    }
}
