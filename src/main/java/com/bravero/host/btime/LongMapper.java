/*
 * Rx function bound to one SplashAdManager that maps each incoming Long to that manager's
 * remainingSeconds for the value.
 */
package com.bravero.host.btime;

import rx.functions.Func1;

final class LongMapper implements Func1
{
    private final SplashAdManager host;

    private LongMapper(SplashAdManager manager)
    {
        host = manager;
    }

    public static Func1 create(SplashAdManager manager)
    {
        return new LongMapper( manager );
    }

    @Override
    public Object call(Object obj)
    {
        return host.remainingSeconds( ( Long ) obj );
    }
}
