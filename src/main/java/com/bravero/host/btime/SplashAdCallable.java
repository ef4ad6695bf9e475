/*
 * Rx Func0 that captures a SplashAdManager and one SplashAdModel. Each call runs
 * checkDownloadReady on that model, so the check happens when the function is invoked, not when it
 * is created.
 */
package com.bravero.host.btime;

import common.utils.model.SplashAdModel;

import rx.functions.Func0;

final class SplashAdCallable implements Func0
{
    private final SplashAdManager host;
    private final SplashAdModel model;

    private SplashAdCallable(SplashAdManager manager, SplashAdModel model)
    {
        host = manager;
        this.model = model;
    }

    public static Func0 create(SplashAdManager manager, SplashAdModel model)
    {
        return new SplashAdCallable( manager, model );
    }

    @Override
    public Object call()
    {
        return host.checkDownloadReady( model );
    }
}
