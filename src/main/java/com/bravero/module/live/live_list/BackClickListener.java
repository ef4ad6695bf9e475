/*
 * Toolbar navigation click handler that forwards the click to its activity's onBackClicked, which
 * finishes that activity.
 */
package com.bravero.module.live.live_list;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    private final LiveListActivity activity;
    
    private BackClickListener(final LiveListActivity activity) {
        this.activity = activity;
    }
    
    public static View.OnClickListener of(final LiveListActivity liveListActivity) {
        return new BackClickListener(liveListActivity);
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onBackClicked(view);
    }
}
