/*
 * doOnNext step in TopicNewsListDataSource.loadTopicNews that passes each received list to
 * updateWeight before it is flattened, so the paging cursor is set from the whole list.
 */
package com.bravero.module.info.datasource;

import rx.functions.Action1;

import java.util.List;

final class TopicListConsumer implements Action1 {
    private final TopicNewsListDataSource source;

    private TopicListConsumer(TopicNewsListDataSource source) {
        this.source = source;
    }

    public static Action1 create(TopicNewsListDataSource source) {
        return new TopicListConsumer(source);
    }

    @Override
    public void call(Object object) {
        source.updateWeight((List) object);
    }
}
