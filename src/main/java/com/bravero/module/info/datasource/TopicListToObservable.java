/*
 * flatMap step in TopicNewsListDataSource.loadTopicNews emitting each list element separately so
 * toList can rebuild the list.
 */
package com.bravero.module.info.datasource;

import rx.functions.Func1;

final class TopicListToObservable implements Func1 {
    private static final TopicListToObservable INSTANCE = new TopicListToObservable();

    private TopicListToObservable() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return rx.Observable.from((Iterable) object);
    }
}
