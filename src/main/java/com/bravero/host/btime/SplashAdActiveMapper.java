/*
 * Shared stateless Rx function that maps a SplashAdModel to the result of
 * SplashAdManager.isAdActive for it.
 */
package com.bravero.host.btime;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdActiveMapper implements Func1 {
    private static final SplashAdActiveMapper INSTANCE = new SplashAdActiveMapper();

    private SplashAdActiveMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object splashAdModel) {
        return SplashAdManager.isAdActive((SplashAdModel) splashAdModel);
    }
}
