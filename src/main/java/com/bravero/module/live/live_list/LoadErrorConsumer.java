package com.bravero.module.live.live_list;

import e.c.c_2;

/**
 * Casts the failure to Throwable and passes it to onLoadError, keeping a reference to the
 * activity.
 */
final class LoadErrorConsumer implements c_2
{
    private final LiveListActivity activity;
    
    private LoadErrorConsumer(final LiveListActivity activity) {
        this.activity = activity;
    }
    
    public static c_2 of(final LiveListActivity liveListActivity) {
        return new LoadErrorConsumer(liveListActivity);
    }
    
    @Override
    public void call(final Object o) {
        this.activity.onLoadError((Throwable) o);
    }
}
