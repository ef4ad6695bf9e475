/*
 * Shared Rx Action2 that passes an Activity and a SplashAdModel to SplashAdManager.noOpClick; both
 * arguments are cast, so they must come in that order.
 */
package com.bravero.host.btime;

import android.app.Activity;

import common.utils.model.SplashAdModel;

import rx.functions.Action2;

final class SplashAdActivityAction implements Action2
{
    private static final SplashAdActivityAction INSTANCE = new SplashAdActivityAction();

    private SplashAdActivityAction()
    {
    }

    public static Action2 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object activity, Object splashAdModel)
    {
        SplashAdManager.noOpClick( (Activity)activity, (SplashAdModel)splashAdModel );
    }
}
