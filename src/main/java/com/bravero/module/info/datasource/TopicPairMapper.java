package com.bravero.module.info.datasource;

import e.c.o;

import java.util.List;

final class TopicPairMapper implements o {
    private static final TopicPairMapper INSTANCE = new TopicPairMapper();

    private TopicPairMapper() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps the collected list as a pair tagged 2.
     */
    @Override
    public Object call(Object object) {
        return TopicNewsListDataSource.wrapAsPair((List) object);
    }
}
