/*
 * Shared stateless Rx Func1 that turns a List into an Observable that emits its elements in order,
 * which suits a flatMap step.
 */
package com.bravero.module.info.datasource;

import java.util.List;

final class ListToObservableFunction implements rx.functions.Func1 {
    private static final ListToObservableFunction INSTANCE = new ListToObservableFunction();

    private ListToObservableFunction() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object list) {
        return rx.Observable.from((Iterable) (List) list);
    }
}
