/*
 * An RxJava error action that sends each received item to the activity's load-error display.
 */
package com.bravero.module.wemedia.activity;

import rx.functions.Action1;

final class ThrowableSubscriber implements Action1 {
    private final WeMediaChannelActivity activity;

    private ThrowableSubscriber(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(WeMediaChannelActivity activity) {
        return new ThrowableSubscriber(activity);
    }

    @Override
    public void call(Object it) {
        // The item is cast to Throwable, so a non-Throwable item would throw ClassCastException
        // here.
        activity.showLoadError((Throwable) it);
    }
}
