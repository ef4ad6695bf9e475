/*
 * Shared Func1 behind OVERWRITE_IF_FILE_EXIST; it returns the result of processOverwriteIfExist,
 * which is true when start should skip the download.
 */
package com.bravero.download.task;

import rx.functions.Func1;

final class OverwriteIfExistFunc implements Func1
{
    private static final OverwriteIfExistFunc INSTANCE = new OverwriteIfExistFunc();

    private OverwriteIfExistFunc()
    {}

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object value)
    {
        return DownloadTask.processOverwriteIfExist((DownloadTask)value);
    }
}
