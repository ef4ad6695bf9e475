/*
 * Pull-to-refresh callback that calls its activity's refresh, which resets page to 1 so the next
 * result replaces the list instead of being appended.
 */
package com.bravero.module.live.live_list;

import android.support.v4.widget.SwipeRefreshLayout;

final class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    private final LiveListActivity activity;
    
    private PullRefreshListener(final LiveListActivity activity) {
        this.activity = activity;
    }
    
    public static SwipeRefreshLayout.OnRefreshListener of(final LiveListActivity liveListActivity) {
        return new PullRefreshListener(liveListActivity);
    }
    
    @Override
    public void onRefresh() {
        this.activity.refresh();
    }
}
