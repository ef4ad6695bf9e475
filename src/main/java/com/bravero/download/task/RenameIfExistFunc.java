/*
 * Shared Func1 behind RENAME_IF_FILE_EXIST; it returns the result of processRenameIfExist, which
 * may first change the task's filePath.
 */
package com.bravero.download.task;

import rx.functions.Func1;

final class RenameIfExistFunc implements Func1
{
    private static final RenameIfExistFunc INSTANCE = new RenameIfExistFunc();

    private RenameIfExistFunc()
    {}

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object value)
    {
        return DownloadTask.processRenameIfExist((DownloadTask)value);
    }
}
