/*
 * RxJava action bound to one NewsDetailActivity: when fired, it hands the received dialog to that
 * activity's dismissAndPublishDraft, so the argument must be a DialogInterface.
 */
package com.bravero.module.info.newsdetail;

import android.content.DialogInterface;

final class NewsDetailDialogCallback implements rx.functions.Action1
{
    private final NewsDetailActivity activity;

    private NewsDetailDialogCallback(final NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(final NewsDetailActivity activity)
    {
        return new NewsDetailDialogCallback(activity);
    }

    @Override
    public void call(final Object obj)
    {
        activity.dismissAndPublishDraft((DialogInterface) obj);
    }
}
