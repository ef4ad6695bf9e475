/*
 * RxJava action that casts each emitted item to SplashAdModel and asks the splash activity
 * captured at creation to show that ad.
 */
package com.bravero.host.btime.activity;

import common.utils.model.SplashAdModel;

import rx.functions.Action1;

final class SplashAdConsumer implements Action1 {
    private final SplashActivity activity;

    private SplashAdConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SplashActivity activity) {
        return new SplashAdConsumer(activity);
    }

    @Override
    public void call(java.lang.Object object) {
        activity.showAd((SplashAdModel) object);
    }
}
