/*
 * Shared stateless Rx function that turns a File[] into an Observable emitting each file in array
 * order, suited to flatMap.
 */
package com.bravero.host.btime;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

final class FileArrayToList implements Func1
{
    private static final FileArrayToList INSTANCE = new FileArrayToList();

    private FileArrayToList()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj)
    {
        return Observable.from( ( File[] ) obj );
    }
}
