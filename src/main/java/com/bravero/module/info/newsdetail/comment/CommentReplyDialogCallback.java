package com.bravero.module.info.newsdetail.comment;

/**
 * Share-menu callback that passes the chosen platform to reportAction, which casts it to String.
 */
final class CommentReplyDialogCallback implements e.c.c_2
{
    private final CommentReplyDetailActivity activity;

    private CommentReplyDialogCallback(final CommentReplyDetailActivity activity)
    {
        this.activity = activity;
    }

    public static e.c.c_2 create(final CommentReplyDetailActivity activity)
    {
        return new CommentReplyDialogCallback(activity);
    }

    @Override
    public void call(final Object sharePlatform)
    {
        activity.reportAction(sharePlatform);
    }
}
