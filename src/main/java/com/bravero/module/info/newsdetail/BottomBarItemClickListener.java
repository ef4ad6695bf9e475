/*
 * Click listener bound to one comment: each click calls the bottom bar layout's onCommentClick
 * with that comment and the clicked view.
 */
package com.bravero.module.info.newsdetail;

import android.view.View;

import common.utils.model.news.Comment;

final class BottomBarItemClickListener implements View.OnClickListener {
    private final NewsBottomBarLayout layout;
    /**
     * Captured at create and never changed, so one listener serves exactly one comment and each
     * item needs its own.
     */
    private final Comment comment;

    private BottomBarItemClickListener(NewsBottomBarLayout newsBottomBarLayout, Comment comment) {
        this.layout = newsBottomBarLayout;
        this.comment = comment;
    }

    public static View.OnClickListener create(NewsBottomBarLayout newsBottomBarLayout, Comment comment) {
        return new BottomBarItemClickListener(newsBottomBarLayout, comment);
    }

    @Override
    public void onClick(View view) {
        this.layout.onCommentClick(this.comment, view);
    }
}
