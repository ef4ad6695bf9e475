package com.bravero.module.info.datasource;

import e.c.c_2;

import java.util.List;

final class TopicListConsumer implements c_2 {
    private final TopicNewsListDataSource source;

    private TopicListConsumer(TopicNewsListDataSource source) {
        this.source = source;
    }

    public static c_2 create(TopicNewsListDataSource source) {
        return new TopicListConsumer(source);
    }

    /**
     * Records the last item's weight while the page is still one list, before it is split.
     */
    @Override
    public void call(Object object) {
        source.updateWeight((List) object);
    }
}
