package com.bravero.module.info.datasource;

import e.c.o;

import java.util.List;

final class CommentListFilter implements o {
    private static final CommentListFilter INSTANCE = new CommentListFilter();

    private CommentListFilter() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Drops a null comment list so appendComments never sees null.
     */
    @Override
    public Object call(Object object) {
        return CommentDataSource.isListNotNull((List) object);
    }
}
