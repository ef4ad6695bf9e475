package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

/**
 * Keeps no state. It applies fillReadItem to each item, which changes the item in place.
 */
final class ReadHistoryDateAction implements rx.functions.Action1 {
    private ReadHistoryDateAction() {}

    private static final ReadHistoryDateAction INSTANCE = new ReadHistoryDateAction();
    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object item) {
        ReadHistoryDataSource.fillReadItem((RefactorNewsItemModel) item);
    }
}
