package com.bravero.module.info.datasource;

import common.utils.model.SpecialNewsItemModel;

import e.c.o;

final class SpecialNonNullFilter implements o {
    private static final SpecialNonNullFilter INSTANCE = new SpecialNonNullFilter();

    private SpecialNonNullFilter() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Drops a null body, so neither a header update nor a list follows for it.
     */
    @Override
    public Object call(Object object) {
        return SpecialColumnDataSource.isItemNotNull((SpecialNewsItemModel) object);
    }
}
