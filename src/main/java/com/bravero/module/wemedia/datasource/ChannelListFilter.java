/*
 * Stateless singleton Func1 used as a filter predicate; it passes a List to
 * WeMediaChannelDataSource.isNotEmpty, so a null or empty list gives false.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class ChannelListFilter implements rx.functions.Func1 {
    private ChannelListFilter() {}

    private static final ChannelListFilter INSTANCE = new ChannelListFilter();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return WeMediaChannelDataSource.isNotEmpty((List) item);
    }
}
