/*
 * Completion callback of the list load that calls onRefreshComplete to clear the refreshing state;
 * it doesn't run when the load ends in an error.
 */
package com.bravero.module.live.live_list;

import rx.functions.Action0;

final class RefreshCompleteAction implements Action0
{
    private final LiveListActivity activity;
    
    private RefreshCompleteAction(final LiveListActivity activity) {
        this.activity = activity;
    }
    
    public static Action0 of(final LiveListActivity liveListActivity) {
        return new RefreshCompleteAction(liveListActivity);
    }
    
    @Override
    public void call() {
        this.activity.onRefreshComplete();
    }
}
