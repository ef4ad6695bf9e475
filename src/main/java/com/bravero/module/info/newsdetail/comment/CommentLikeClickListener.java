/*
 * Click listener for a comment's like count. It captures the comment and its row position at bind
 * time and passes both, with the clicked view, to the adapter's onLikeClick, which expects that
 * view to be a TextView.
 */
package com.bravero.module.info.newsdetail.comment;

import android.view.View;

import common.utils.model.news.Comment;

final class CommentLikeClickListener implements View.OnClickListener
{
    private final NewsCommentDetailAdapter adapter;
    private final Comment comment;
    /**
     * Row position: 0 is the head comment, and n above 0 is reply n−1. onLikeClick uses it to
     * write a liked reply back to its list slot.
     */
    private final int position;

    private CommentLikeClickListener(final NewsCommentDetailAdapter adapter,
                                     final Comment comment,
                                     final int position)
    {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    public static View.OnClickListener create(final NewsCommentDetailAdapter adapter,
                                              final Comment comment,
                                              final int position)
    {
        return new CommentLikeClickListener(adapter, comment, position);
    }

    @Override
    public void onClick(final View v)
    {
        adapter.onLikeClick(comment, position, v);
    }
}
