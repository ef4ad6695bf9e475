/*
 * Second map in CidDataSource.fetch that casts the unwrapped payload to TopicModel and returns its
 * modules list; CidListFilter then drops it if null.
 */
package com.bravero.module.info.datasource;

import common.utils.model.news.TopicModel;

import rx.functions.Func1;

final class TopicModulesMapper implements Func1 {

    private static final TopicModulesMapper INSTANCE = new TopicModulesMapper();

    private TopicModulesMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object topicModel) {
        return ((TopicModel) topicModel).getModules();
    }
}
