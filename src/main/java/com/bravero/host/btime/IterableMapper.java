/*
 * Shared Rx function that turns a List into an Observable emitting its elements in list order,
 * suited to flatMap.
 */
package com.bravero.host.btime;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class IterableMapper implements Func1
{
    private static final IterableMapper INSTANCE = new IterableMapper();

    private IterableMapper()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj)
    {
        return Observable.from( ( List ) obj );
    }
}
