/*
 * Shared Rx action that removes each received File, or an empty directory, through File.delete.
 */
package com.bravero.host.btime;

import java.io.File;

import rx.functions.Action1;

final class FileDeleter implements Action1
{
    private static final FileDeleter INSTANCE = new FileDeleter();

    private FileDeleter()
    {
    }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object file)
    {
        ( ( File ) file ).delete();
    }
}
