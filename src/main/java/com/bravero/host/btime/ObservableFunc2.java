package com.bravero.host.btime;

import rx.Observable;

/**
 * Shared transformer that delegates to SplashAdManager.limitFiles; its input must be an
 * Observable.
 */
final class ObservableFunc2 implements Observable.Transformer {
    private static final ObservableFunc2 INSTANCE = new ObservableFunc2();

    private ObservableFunc2() {}

    public static Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return SplashAdManager.limitFiles((Observable) object);
    }
}
