package com.bravero.module.info.datasource;

import common.utils.model.news.CommentData;

import e.c.o;

final class CommentsExtractor implements o {
    private static final CommentsExtractor INSTANCE = new CommentsExtractor();

    private CommentsExtractor() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * The input must be the CommentData from CommentModelDataMapper; this yields its list.
     */
    @Override
    public Object call(Object object) {
        return ((CommentData) object).getComments();
    }
}
