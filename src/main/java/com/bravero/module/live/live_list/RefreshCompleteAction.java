package com.bravero.module.live.live_list;

import e.c.b_2;

/**
 * Completion hook that stops the pull-to-refresh spinner through onRefreshComplete, on success and
 * on load-more alike.
 */
final class RefreshCompleteAction implements b_2
{
    private final LiveListActivity activity;
    
    private RefreshCompleteAction(final LiveListActivity activity) {
        this.activity = activity;
    }
    
    public static b_2 of(final LiveListActivity liveListActivity) {
        return new RefreshCompleteAction(liveListActivity);
    }
    
    @Override
    public void a() {
        this.activity.onRefreshComplete();
    }
}
