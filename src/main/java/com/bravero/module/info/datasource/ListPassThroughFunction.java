/*
 * Shared stateless Rx Func1 that casts its argument to a List and returns what
 * SpecialColumnDataSource.isListNotNull gives for it.
 */
package com.bravero.module.info.datasource;

import java.util.List;

final class ListPassThroughFunction implements rx.functions.Func1 {
    private static final ListPassThroughFunction INSTANCE = new ListPassThroughFunction();

    private ListPassThroughFunction() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object list) {
        return SpecialColumnDataSource.isListNotNull((List) list);
    }
}
