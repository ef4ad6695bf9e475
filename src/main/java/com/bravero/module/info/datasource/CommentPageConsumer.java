/*
 * doOnNext step run on each CommentData page before its comments are extracted; it calls
 * onCommentDataLoaded, which posts the total only for sourceType 1 on fetch. isLoadMore holds
 * loadComments' isCache flag.
 */
package com.bravero.module.info.datasource;

import common.utils.model.news.CommentData;

import rx.functions.Action1;

final class CommentPageConsumer implements Action1 {
    private final CommentDataSource owner;
    private final boolean isLoadMore;

    private CommentPageConsumer(CommentDataSource owner, boolean isLoadMore) {
        this.owner = owner;
        this.isLoadMore = isLoadMore;
    }

    public static Action1 create(CommentDataSource owner, boolean isLoadMore) {
        return new CommentPageConsumer(owner, isLoadMore);
    }

    @Override
    public void call(Object commentData) {
        owner.onCommentDataLoaded(isLoadMore, (CommentData) commentData);
    }
}
