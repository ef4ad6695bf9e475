package com.bravero.module.wemedia.activity;

import e.c.c_2;

/**
 * Passes the flag fixed at creation, together with each received value, to the activity's
 * onChannelLoaded.
 */
final class BooleanResultSubscriber implements c_2 {
    private final WeMediaChannelActivity activity;
    private final boolean flag;

    private BooleanResultSubscriber(WeMediaChannelActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    public static c_2 create(WeMediaChannelActivity activity, boolean flag) {
        return new BooleanResultSubscriber(activity, flag);
    }

    @Override
    public void call(Object it) {
        activity.onChannelLoaded(flag, it);
    }
}
