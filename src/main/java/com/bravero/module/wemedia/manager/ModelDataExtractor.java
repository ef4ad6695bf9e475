package com.bravero.module.wemedia.manager;

import common.utils.model.ModelBase;

import e.c.o;

/**
 * Returns the data payload of the response; the input must be a non-null ModelBase.
 */
final class ModelDataExtractor implements o {
    private static final ModelDataExtractor instance;

    static {
        instance = new ModelDataExtractor();
    }

    private ModelDataExtractor() {
    }

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object it) {
        return ((ModelBase) it).getData();
    }
}
