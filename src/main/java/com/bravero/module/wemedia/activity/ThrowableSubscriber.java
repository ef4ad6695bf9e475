package com.bravero.module.wemedia.activity;

import e.c.c_2;

final class ThrowableSubscriber implements c_2 {
    private final WeMediaChannelActivity activity;

    private ThrowableSubscriber(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(WeMediaChannelActivity activity) {
        return new ThrowableSubscriber(activity);
    }

    @Override
    public void call(Object it) {
        // Every received value is cast to Throwable; any other type fails with ClassCastException.
        activity.showLoadError((Throwable) it);
    }
}
