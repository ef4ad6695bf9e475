/*
 * Single shared instance, built in the static block, whose call casts the argument to ModelBase
 * and returns the payload from getData() unchanged.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.ModelBase;

final class ModelDataUnwrapper implements rx.functions.Func1 {
    private static final ModelDataUnwrapper INSTANCE;

    private ModelDataUnwrapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        return ((ModelBase) modelBase).getData();
    }

    static {
        INSTANCE = new ModelDataUnwrapper();
    }
}
