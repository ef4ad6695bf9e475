package com.bravero.module.info.datasource;

import common.utils.model.ModelBase;

import e.c.o;

final class CidModelDataMapper implements o {
    private static final CidModelDataMapper INSTANCE = new CidModelDataMapper();

    private CidModelDataMapper() {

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
