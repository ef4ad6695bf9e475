/*
 * Shared stateless Rx function that maps a SplashAdModel to the result of
 * SplashAdManager.isAdPresent, suitable as a filter predicate.
 */
package com.bravero.host.btime;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdPresentMapper implements Func1 {
    private static final SplashAdPresentMapper INSTANCE = new SplashAdPresentMapper();

    private SplashAdPresentMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object splashAdModel) {
        return SplashAdManager.isAdPresent((SplashAdModel) splashAdModel);
    }
}
