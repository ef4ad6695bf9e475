/*
 * Filter predicate for CidDataSource.fetch that drops a null modules list, so the later flatMap
 * never iterates null.
 */
package com.bravero.module.info.datasource;

import rx.functions.Func1;

import java.util.List;

final class CidListFilter implements Func1 {

    private static final CidListFilter INSTANCE = new CidListFilter();

    private CidListFilter() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return CidDataSource.isListNotNull((List) object);
    }
}
