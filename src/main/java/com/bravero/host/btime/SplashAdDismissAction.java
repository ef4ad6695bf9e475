/*
 * Shared Rx Action2 that passes an Activity and a SplashAdModel to SplashAdManager.openUri; both
 * arguments are cast, so they must come in that order.
 */
package com.bravero.host.btime;

import android.app.Activity;

import common.utils.model.SplashAdModel;

import rx.functions.Action2;

final class SplashAdDismissAction implements Action2
{
    private static final SplashAdDismissAction INSTANCE = new SplashAdDismissAction();

    private SplashAdDismissAction()
    {
    }

    public static Action2 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object activity, Object splashAdModel)
    {
        SplashAdManager.openUri( (Activity)activity, (SplashAdModel)splashAdModel );
    }
}
