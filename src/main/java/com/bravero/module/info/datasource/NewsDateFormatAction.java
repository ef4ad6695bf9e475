/*
 * Shared stateless Rx Action1 that casts each item to RefactorNewsItemModel and passes it to
 * SpecialColumnDataSource.formatPdate, so it fits a doOnNext step.
 */
package com.bravero.module.info.datasource;

import common.utils.model.RefactorNewsItemModel;

final class NewsDateFormatAction implements rx.functions.Action1 {
    private static final NewsDateFormatAction INSTANCE = new NewsDateFormatAction();

    private NewsDateFormatAction() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object model) {
        SpecialColumnDataSource.formatPdate((RefactorNewsItemModel) model);
    }
}
