package com.bravero.module.info.datasource;

import common.utils.model.news.TopicModel;

import e.c.o;

final class TopicModulesMapper implements o {

    private static final TopicModulesMapper INSTANCE = new TopicModulesMapper();

    private TopicModulesMapper() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * The input must be the TopicModel unwrapped by CidModelDataMapper; this yields its modules.
     */
    @Override
    public Object call(Object object) {
        return ((TopicModel) object).getModules();
    }
}
