/*
 * Click listener bound to one comment and the adapter that drew it. A tap on the avatar calls the
 * adapter's openChannel, which routes to the commenter's channel page by uid. The adapter builds a
 * new one each time it binds a row.
 */
package com.bravero.module.info.newsdetail.comment;

import android.view.View;

import common.utils.model.news.Comment;

final class CommentAvatarClickListener implements View.OnClickListener
{
    private final NewsCommentDetailAdapter adapter;
    private final Comment comment;

    private CommentAvatarClickListener(final NewsCommentDetailAdapter adapter,
                                       final Comment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    public static View.OnClickListener create(final NewsCommentDetailAdapter adapter,
                                              final Comment comment)
    {
        return new CommentAvatarClickListener(adapter, comment);
    }

    @Override
    public void onClick(final View v)
    {
        adapter.openChannel(comment, v);
    }
}
