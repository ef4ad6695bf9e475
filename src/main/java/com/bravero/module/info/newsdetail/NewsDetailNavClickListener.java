/*
 * Click listener that passes each click, with its view, to the given activity's onBackClicked.
 * create builds one per activity, and the listener keeps that activity.
 */
package com.bravero.module.info.newsdetail;

import android.view.View;

final class NewsDetailNavClickListener implements View.OnClickListener
{
    private final NewsDetailActivity activity;

    private NewsDetailNavClickListener(final NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(final NewsDetailActivity activity)
    {
        return new NewsDetailNavClickListener(activity);
    }

    @Override
    public void onClick(final View v)
    {
        activity.onBackClicked(v);
    }
}
