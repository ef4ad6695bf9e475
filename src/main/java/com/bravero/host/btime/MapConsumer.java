/*
 * Shared Rx action that passes each received Map to SplashAdManager.cleanupImages.
 */
package com.bravero.host.btime;

import java.util.Map;

import rx.functions.Action1;

final class MapConsumer implements Action1 {
    private static final MapConsumer INSTANCE = new MapConsumer();

    private MapConsumer() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        SplashAdManager.cleanupImages((Map) object);
    }
}
