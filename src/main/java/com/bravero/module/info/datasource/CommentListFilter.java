/*
 * Filter predicate in CommentDataSource.loadComments that drops a null comment list before it is
 * appended and flattened.
 */
package com.bravero.module.info.datasource;

import rx.functions.Func1;

import java.util.List;

final class CommentListFilter implements Func1 {
    private static final CommentListFilter INSTANCE = new CommentListFilter();

    private CommentListFilter() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return CommentDataSource.isListNotNull((List) object);
    }
}
