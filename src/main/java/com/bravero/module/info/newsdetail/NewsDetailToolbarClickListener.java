/*
 * Click listener that passes each click, with its view, to the given activity's
 * onLayoutButtonClick. create builds one per activity, and the listener keeps that activity.
 */
package com.bravero.module.info.newsdetail;

import android.view.View;

final class NewsDetailToolbarClickListener implements View.OnClickListener
{
    private final NewsDetailActivity activity;

    private NewsDetailToolbarClickListener(final NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(final NewsDetailActivity activity)
    {
        return new NewsDetailToolbarClickListener(activity);
    }

    @Override
    public void onClick(final View v)
    {
        activity.onLayoutButtonClick(v);
    }
}
