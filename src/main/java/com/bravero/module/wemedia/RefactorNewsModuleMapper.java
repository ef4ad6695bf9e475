/*
 * Stateless singleton Func1 that maps a RefactorNewsItemModel to its getModule() value;
 * ReadHistoryDataSource.fillReadItem sets that value to 4 for read-history items.
 */
package com.bravero.module.wemedia;

import common.utils.model.RefactorNewsItemModel;

final class RefactorNewsModuleMapper implements rx.functions.Func1 {
    private RefactorNewsModuleMapper() {}

    private static final RefactorNewsModuleMapper INSTANCE = new RefactorNewsModuleMapper();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((RefactorNewsItemModel) item).getModule();
    }
}
