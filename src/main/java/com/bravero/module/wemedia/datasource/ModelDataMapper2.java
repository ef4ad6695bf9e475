/*
 * Shared mapping function that casts its argument to ModelBase and returns getData(); a
 * non-ModelBase argument fails with ClassCastException and a null one with NullPointerException.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.ModelBase;

final class ModelDataMapper2 implements rx.functions.Func1 {
    private static final ModelDataMapper2 INSTANCE;

    private ModelDataMapper2() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        return ((ModelBase) modelBase).getData();
    }

    static {
        INSTANCE = new ModelDataMapper2();
    }
}
