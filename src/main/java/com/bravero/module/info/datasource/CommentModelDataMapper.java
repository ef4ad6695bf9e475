package com.bravero.module.info.datasource;

import common.utils.model.ModelBase;

import e.c.o;

final class CommentModelDataMapper implements o {
    private static final CommentModelDataMapper INSTANCE = new CommentModelDataMapper();

    private CommentModelDataMapper() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Unwraps the response body; the input must be a ModelBase.
     */
    @Override
    public Object call(Object object) {
        return ((ModelBase) object).getData();
    }
}
