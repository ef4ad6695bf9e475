/*
 * doOnNext step of CommentDataSource.loadComments that hands each comment list to appendComments;
 * the flag named isLoadMore is loadComments' isCache value, true only for fetchLatest.
 */
package com.bravero.module.info.datasource;

import rx.functions.Action1;

import java.util.List;

final class CommentListConsumer implements Action1 {
    private final CommentDataSource owner;
    private final boolean isLoadMore;

    private CommentListConsumer(CommentDataSource owner, boolean isLoadMore) {
        this.owner = owner;
        this.isLoadMore = isLoadMore;
    }

    public static Action1 create(CommentDataSource owner, boolean isLoadMore) {
        return new CommentListConsumer(owner, isLoadMore);
    }

    @Override
    public void call(Object object) {
        owner.appendComments(isLoadMore, (List) object);
    }
}
