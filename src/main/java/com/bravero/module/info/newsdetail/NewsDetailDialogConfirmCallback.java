package com.bravero.module.info.newsdetail;

import android.content.DialogInterface;

/**
 * Confirm callback whose argument must be a DialogInterface; it passes that dialog and the held
 * activity to dismissAndPublish.
 */
final class NewsDetailDialogConfirmCallback implements e.c.c_2
{
    private final NewsDetailActivity activity;

    private NewsDetailDialogConfirmCallback(final NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    public static e.c.c_2 create(final NewsDetailActivity activity)
    {
        return new NewsDetailDialogConfirmCallback(activity);
    }

    @Override
    public void call(final Object obj)
    {
        NewsDetailActivity.dismissAndPublish(activity, (DialogInterface) obj);
    }
}
