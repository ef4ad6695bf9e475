package com.bravero.module.info.datasource;

import common.utils.model.ModelBase;

import e.c.o;

final class SpecialModelDataMapper implements o {
    private static final SpecialModelDataMapper INSTANCE = new SpecialModelDataMapper();

    private SpecialModelDataMapper() {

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
