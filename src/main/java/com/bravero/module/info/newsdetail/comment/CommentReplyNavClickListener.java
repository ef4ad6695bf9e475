/*
 * Toolbar navigation listener, one per activity built by create, that calls the activity's
 * onBackClicked; that method posts the current comment and finishes the screen.
 */
package com.bravero.module.info.newsdetail.comment;

import android.view.View;

final class CommentReplyNavClickListener implements View.OnClickListener
{
    private final CommentReplyDetailActivity activity;

    private CommentReplyNavClickListener(final CommentReplyDetailActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(final CommentReplyDetailActivity activity)
    {
        return new CommentReplyNavClickListener(activity);
    }

    @Override
    public void onClick(final View v)
    {
        activity.onBackClicked(v);
    }
}
