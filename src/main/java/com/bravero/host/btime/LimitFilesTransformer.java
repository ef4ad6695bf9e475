/*
 * Shared Rx Transformer that applies SplashAdManager.limitFiles to a whole Observable, for use
 * with compose.
 */
package com.bravero.host.btime;

import rx.Observable;

final class LimitFilesTransformer implements Observable.Transformer {
    private static final LimitFilesTransformer INSTANCE = new LimitFilesTransformer();

    private LimitFilesTransformer() {}

    public static Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return SplashAdManager.limitFiles((Observable) object);
    }
}
