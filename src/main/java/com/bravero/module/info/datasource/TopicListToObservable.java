package com.bravero.module.info.datasource;

import e.c.o;

final class TopicListToObservable implements o {
    private static final TopicListToObservable INSTANCE = new TopicListToObservable();

    private TopicListToObservable() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps the news list, an Iterable, as a stream of items.
     */
    @Override
    public Object call(Object object) {
        return e.c_2.a((Iterable) object);
    }
}
