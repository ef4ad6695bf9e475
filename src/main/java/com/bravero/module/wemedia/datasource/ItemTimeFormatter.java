package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

/**
 * Mutates each item in place through PdateDataSource.formatItemTime; the item reference itself
 * stays the same.
 */
final class ItemTimeFormatter implements e.c.c_2 {
    private static final ItemTimeFormatter INSTANCE;

    private ItemTimeFormatter() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        PdateDataSource.formatItemTime((RefactorNewsItemModel) object);
    }

    static {
        INSTANCE = new ItemTimeFormatter();
    }
}
