package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

/**
 * Mutates each item in place through UpdateDataSource.formatItemTime; the item reference itself
 * stays the same.
 */
final class ItemTimeFormatter implements rx.functions.Action1 {
    private static final ItemTimeFormatter INSTANCE;

    private ItemTimeFormatter() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object refactorNewsItemModel) {
        UpdateDataSource.formatItemTime((RefactorNewsItemModel) refactorNewsItemModel);
    }

    static {
        INSTANCE = new ItemTimeFormatter();
    }
}
