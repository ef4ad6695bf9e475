/*
 * Rx function bound at creation to one SplashAdModel; it passes that model and each incoming Long
 * to SplashAdManager.keepAd and returns the result.
 */
package com.bravero.host.btime;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class LongModelMapper implements Func1
{
    private final SplashAdModel model;

    private LongModelMapper(SplashAdModel model1)
    {
        model = model1;
    }

    public static Func1 create(SplashAdModel model1)
    {
        return new LongModelMapper( model1 );
    }

    @Override
    public Object call(Object obj)
    {
        return SplashAdManager.keepAd( model, ( Long ) obj );
    }
}
