/*
 * Shared function that casts its argument to List and returns TabDataSource.isNotEmpty's result
 * for it, not a transformed list.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class SubListMapper implements rx.functions.Func1 {
    private static final SubListMapper INSTANCE;

    private SubListMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return TabDataSource.isNotEmpty((List) object);
    }

    static {
        INSTANCE = new SubListMapper();
    }
}
