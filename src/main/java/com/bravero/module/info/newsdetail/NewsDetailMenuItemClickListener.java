/*
 * Toolbar menu listener that forwards every item click to the activity's onMoreMenuClicked and
 * returns its result, which tells the toolbar whether the click was handled. create builds one per
 * activity.
 */
package com.bravero.module.info.newsdetail;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

final class NewsDetailMenuItemClickListener implements Toolbar.OnMenuItemClickListener
{
    private final NewsDetailActivity activity;

    private NewsDetailMenuItemClickListener(final NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    public static Toolbar.OnMenuItemClickListener create(final NewsDetailActivity activity)
    {
        return new NewsDetailMenuItemClickListener(activity);
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item)
    {
        return activity.onMoreMenuClicked(item);
    }
}
