/*
 * Shared Rx function that maps any value to the result of SplashAdManager.castToList.
 */
package com.bravero.host.btime;

import rx.functions.Func1;

final class ObjectPassThrough implements Func1
{
    private static final ObjectPassThrough INSTANCE = new ObjectPassThrough();

    private ObjectPassThrough()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj)
    {
        return SplashAdManager.castToList( obj );
    }
}
