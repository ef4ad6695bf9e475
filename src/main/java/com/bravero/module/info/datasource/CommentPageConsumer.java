package com.bravero.module.info.datasource;

import common.utils.model.news.CommentData;

import e.c.c_2;

final class CommentPageConsumer implements c_2 {
    private final CommentDataSource owner;
    private final boolean isLoadMore;

    private CommentPageConsumer(CommentDataSource owner, boolean isLoadMore) {
        this.owner = owner;
        this.isLoadMore = isLoadMore;
    }

    public static c_2 create(CommentDataSource owner, boolean isLoadMore) {
        return new CommentPageConsumer(owner, isLoadMore);
    }

    /**
     * isLoadMore carries the source's isCache flag, so the total is posted only for first pages.
     */
    @Override
    public void call(Object object) {
        owner.onCommentDataLoaded(isLoadMore, (CommentData) object);
    }
}
