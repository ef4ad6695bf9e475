/*
 * An RxJava action that hands each emitted item to the activity's channel-loaded callback, along
 * with a boolean fixed at creation.
 */
package com.bravero.module.wemedia.activity;

import rx.functions.Action1;

final class BooleanResultSubscriber implements Action1 {
    private final WeMediaChannelActivity activity;
    private final boolean flag;

    private BooleanResultSubscriber(WeMediaChannelActivity activity, boolean flag) {
        this.activity = activity;
        // The flag is set once, so every item this action receives reports the same value.
        this.flag = flag;
    }

    public static Action1 create(WeMediaChannelActivity activity, boolean flag) {
        return new BooleanResultSubscriber(activity, flag);
    }

    @Override
    public void call(Object it) {
        activity.onChannelLoaded(flag, it);
    }
}
