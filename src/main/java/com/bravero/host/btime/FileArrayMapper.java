/*
 * Shared stateless Rx function that maps a File[] to the result of SplashAdManager.hasFiles for
 * that array.
 */
package com.bravero.host.btime;

import java.io.File;

import rx.functions.Func1;

final class FileArrayMapper implements Func1
{
    private static final FileArrayMapper INSTANCE = new FileArrayMapper();

    private FileArrayMapper()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj)
    {
        return SplashAdManager.hasFiles( ( File[] ) obj );
    }
}
