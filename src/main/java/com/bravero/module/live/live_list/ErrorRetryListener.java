/*
 * Click handler for the list's error view that forwards to onErrorRetry, which shows loading state
 * 0 again and reloads the current page.
 */
package com.bravero.module.live.live_list;

import android.view.View;

final class ErrorRetryListener implements View.OnClickListener
{
    private final LiveListActivity activity;
    
    private ErrorRetryListener(final LiveListActivity activity) {
        this.activity = activity;
    }
    
    public static View.OnClickListener of(final LiveListActivity liveListActivity) {
        return new ErrorRetryListener(liveListActivity);
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onErrorRetry(view);
    }
}
