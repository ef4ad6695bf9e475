/*
 * Shared Rx function that maps a directory to its File[] children; listFiles returns null for a
 * non-directory or on an I/O error.
 */
package com.bravero.host.btime;

import java.io.File;

import rx.functions.Func1;

final class FileListLister implements Func1
{
    private static final FileListLister INSTANCE = new FileListLister();

    private FileListLister()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj)
    {
        return ( ( File ) obj ).listFiles();
    }
}
