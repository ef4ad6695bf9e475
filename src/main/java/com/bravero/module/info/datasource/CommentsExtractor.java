/*
 * Map step in CommentDataSource.loadComments that replaces a CommentData page with its comment
 * list; a null list is later dropped by CommentListFilter.
 */
package com.bravero.module.info.datasource;

import common.utils.model.news.CommentData;

import rx.functions.Func1;

final class CommentsExtractor implements Func1 {
    private static final CommentsExtractor INSTANCE = new CommentsExtractor();

    private CommentsExtractor() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object commentData) {
        return ((CommentData) commentData).getComments();
    }
}
