/*
 * RxJava action bound to one NewsDetailActivity that passes the dialog it receives to the
 * activity's dismissAndPublish. The argument must be a DialogInterface or the cast throws.
 */
package com.bravero.module.info.newsdetail;

import android.content.DialogInterface;

final class NewsDetailDialogConfirmCallback implements rx.functions.Action1
{
    private final NewsDetailActivity activity;

    private NewsDetailDialogConfirmCallback(final NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(final NewsDetailActivity activity)
    {
        return new NewsDetailDialogConfirmCallback(activity);
    }

    @Override
    public void call(final Object obj)
    {
        activity.dismissAndPublish((DialogInterface) obj);
    }
}
