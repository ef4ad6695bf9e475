package com.bravero.module.info.datasource;

import e.c.o;

final class CommentListToObservable implements o {
    private static final CommentListToObservable INSTANCE = new CommentListToObservable();

    private CommentListToObservable() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps the comment list, an Iterable, as a stream of items.
     */
    @Override
    public Object call(Object object) {
        return e.c_2.a((Iterable) object);
    }
}
