/*
 * Share-menu callback bound to one CommentReplyDetailActivity. It passes the chosen platform
 * object unchanged to the activity's reportAction, which casts it to String.
 */
package com.bravero.module.info.newsdetail.comment;

final class CommentReplyDialogCallback implements rx.functions.Action1
{
    private final CommentReplyDetailActivity activity;

    private CommentReplyDialogCallback(final CommentReplyDetailActivity activity)
    {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(final CommentReplyDetailActivity activity)
    {
        return new CommentReplyDialogCallback(activity);
    }

    @Override
    public void call(final Object sharePlatform)
    {
        activity.reportAction(sharePlatform);
    }
}
