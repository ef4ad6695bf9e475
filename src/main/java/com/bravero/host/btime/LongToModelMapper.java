/*
 * Rx function bound to one SplashAdManager that maps each incoming Long to that manager's
 * getCurrentAd for the value.
 */
package com.bravero.host.btime;

import rx.functions.Func1;

final class LongToModelMapper implements Func1 {
    private final SplashAdManager host;

    private LongToModelMapper(SplashAdManager host) {
        this.host = host;
    }

    public static Func1 create(SplashAdManager host) {
        return new LongToModelMapper(host);
    }

    @Override
    public Object call(Object object) {
        return host.getCurrentAd((Long) object);
    }
}
