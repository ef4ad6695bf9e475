/*
 * Shared Rx predicate that gives true only for regular files, so directories and missing paths
 * give false.
 */
package com.bravero.host.btime;

import java.io.File;

import rx.functions.Func1;

final class FileIsFileCheck implements Func1
{
    private static final FileIsFileCheck INSTANCE = new FileIsFileCheck();

    private FileIsFileCheck()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object file)
    {
        return ( ( File ) file ).isFile();
    }
}
