package com.bravero.module.info.datasource;

import common.utils.model.SpecialNewsItemModel;

import e.c.o;

final class SpecialDataMapper implements o {
    private static final SpecialDataMapper INSTANCE = new SpecialDataMapper();

    private SpecialDataMapper() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps the item's data as one value; the list is split into items later.
     */
    @Override
    public Object call(Object object) {
        return SpecialColumnDataSource.extractData((SpecialNewsItemModel) object);
    }
}
