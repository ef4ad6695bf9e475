package com.bravero.module.info.newsdetail;

import android.content.DialogInterface;

/**
 * Callback whose argument must be a DialogInterface; it passes that dialog and the held activity
 * to dismissAndPublishDraft.
 */
final class NewsDetailDialogCallback implements e.c.c_2
{
    private final NewsDetailActivity activity;

    private NewsDetailDialogCallback(final NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    public static e.c.c_2 create(final NewsDetailActivity activity)
    {
        return new NewsDetailDialogCallback(activity);
    }

    @Override
    public void call(final Object obj)
    {
        NewsDetailActivity.dismissAndPublishDraft(activity, (DialogInterface) obj);
    }
}
