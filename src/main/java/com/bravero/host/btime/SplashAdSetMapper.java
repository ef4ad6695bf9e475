/*
 * Shared stateless Rx function that maps a SplashAdModel to the result of SplashAdManager.isAdSet
 * for it.
 */
package com.bravero.host.btime;

import common.utils.model.SplashAdModel;

import rx.functions.Func1;

final class SplashAdSetMapper implements Func1 {
    private static final SplashAdSetMapper INSTANCE = new SplashAdSetMapper();

    private SplashAdSetMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object splashAdModel) {
        return SplashAdManager.isAdSet((SplashAdModel) splashAdModel);
    }
}
