/*
 * Stateless filter for the header chain in loadData: returns true for a non-null list, so null
 * header lists never reach setHeaderList.
 */
package com.bravero.info_stream_architecture;

import java.util.List;

final class NonNullListFilter implements rx.functions.Func1 {
    private static final NonNullListFilter INSTANCE = new NonNullListFilter();

    private NonNullListFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenterImpl.accessIsNonNullList((List) obj);
    }
}
