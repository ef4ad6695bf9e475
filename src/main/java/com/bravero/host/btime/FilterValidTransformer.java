/*
 * Shared Rx Transformer that applies SplashAdManager.filterValid to a whole Observable, for use
 * with compose.
 */
package com.bravero.host.btime;

import rx.Observable;

final class FilterValidTransformer implements Observable.Transformer {
    private static final FilterValidTransformer INSTANCE = new FilterValidTransformer();

    private FilterValidTransformer() {}

    public static Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return SplashAdManager.filterValid((Observable) object);
    }
}
