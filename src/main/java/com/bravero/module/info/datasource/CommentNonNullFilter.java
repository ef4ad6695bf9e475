/*
 * Filter predicate in CommentDataSource.loadComments that drops null Comment elements after
 * flattening, so the grouper receives only non-null comments.
 */
package com.bravero.module.info.datasource;

import common.utils.model.news.Comment;

import rx.functions.Func1;

final class CommentNonNullFilter implements Func1 {
    private static final CommentNonNullFilter INSTANCE = new CommentNonNullFilter();

    private CommentNonNullFilter() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object comment) {
        return CommentDataSource.isCommentNotNull((Comment) comment);
    }
}
