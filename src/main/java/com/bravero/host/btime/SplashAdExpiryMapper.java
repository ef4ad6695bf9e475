/*
 * Shared stateless Rx function that maps a SplashAdModel to the result of
 * SplashAdManager.isNotExpired for it.
 */
package com.bravero.host.btime;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdExpiryMapper implements Func1 {
    private static final SplashAdExpiryMapper INSTANCE = new SplashAdExpiryMapper();

    private SplashAdExpiryMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object splashAdModel) {
        return SplashAdManager.isNotExpired((SplashAdModel) splashAdModel);
    }
}
