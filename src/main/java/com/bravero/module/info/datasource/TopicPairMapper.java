/*
 * Final map in TopicNewsListDataSource.loadTopicNews that wraps the collected list via wrapAsPair
 * into a Pair tagged 2 with an InfoStreamDataList.
 */
package com.bravero.module.info.datasource;

import rx.functions.Func1;

import java.util.List;

final class TopicPairMapper implements Func1 {
    private static final TopicPairMapper INSTANCE = new TopicPairMapper();

    private TopicPairMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return TopicNewsListDataSource.wrapAsPair((List) object);
    }
}
