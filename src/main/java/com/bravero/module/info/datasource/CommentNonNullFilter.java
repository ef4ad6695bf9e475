package com.bravero.module.info.datasource;

import common.utils.model.news.Comment;

import e.c.o;

final class CommentNonNullFilter implements o {
    private static final CommentNonNullFilter INSTANCE = new CommentNonNullFilter();

    private CommentNonNullFilter() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Drops null comments before they reach grouping.
     */
    @Override
    public Object call(Object object) {
        return CommentDataSource.isCommentNotNull((Comment) object);
    }
}
