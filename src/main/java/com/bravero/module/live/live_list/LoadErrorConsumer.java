/*
 * Error callback of the list load that casts what it receives to Throwable and passes it to
 * onLoadError.
 */
package com.bravero.module.live.live_list;

import rx.functions.Action1;

final class LoadErrorConsumer implements Action1
{
    private final LiveListActivity activity;
    
    private LoadErrorConsumer(final LiveListActivity activity) {
        this.activity = activity;
    }
    
    public static Action1 of(final LiveListActivity liveListActivity) {
        return new LoadErrorConsumer(liveListActivity);
    }
    
    @Override
    public void call(final Object throwable) {
        this.activity.onLoadError((Throwable) throwable);
    }
}
