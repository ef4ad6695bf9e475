/*
 * Shared stateless Rx function that maps a List to the result of SplashAdManager.hasAds for it.
 */
package com.bravero.host.btime;

import java.util.List;

import rx.functions.Func1;

final class ListMapper implements Func1
{
    private static final ListMapper INSTANCE = new ListMapper();

    private ListMapper()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj)
    {
        return SplashAdManager.hasAds( ( List ) obj );
    }
}
