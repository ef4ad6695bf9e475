/*
 * Stateless singleton Func1 for flatMap that turns a List into an Observable emitting each element
 * in list order, so a stream of lists goes on item by item.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class ListToObservableFlattener implements rx.functions.Func1 {
    private ListToObservableFlattener() {}

    private static final ListToObservableFlattener INSTANCE = new ListToObservableFlattener();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return rx.Observable.from((Iterable) (List) item);
    }
}
