package com.bravero.host.btime;

import rx.Observable;

/**
 * Shared transformer that delegates to SplashAdManager.filterValid; its input must be an
 * Observable.
 */
final class ObservableFunc1 implements Observable.Transformer {
    private static final ObservableFunc1 INSTANCE = new ObservableFunc1();

    private ObservableFunc1() {}

    public static Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return SplashAdManager.filterValid((Observable) object);
    }
}
