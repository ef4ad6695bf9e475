/*
 * flatMap step in CommentDataSource.loadComments that emits each element of the comment list,
 * including any style-1 item appendComments added.
 */
package com.bravero.module.info.datasource;

import rx.functions.Func1;

final class CommentListToObservable implements Func1 {
    private static final CommentListToObservable INSTANCE = new CommentListToObservable();

    private CommentListToObservable() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return rx.Observable.from((Iterable) object);
    }
}
