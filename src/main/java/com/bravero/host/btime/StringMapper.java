/*
 * Rx function bound to one SplashAdManager that maps each string to that manager's getCachePath
 * for it.
 */
package com.bravero.host.btime;

import rx.functions.Func1;

final class StringMapper implements Func1
{
    private final SplashAdManager host;

    private StringMapper(SplashAdManager manager)
    {
        host = manager;
    }

    public static Func1 create(SplashAdManager manager)
    {
        return new StringMapper( manager );
    }

    @Override
    public Object call(Object obj)
    {
        return host.getCachePath( ( String ) obj );
    }
}
