/*
 * Stateless map step that replaces each ModelBase with the result of its getData().
 */
package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

final class ModelDataMapper implements rx.functions.Func1 {
    /**
     * Nothing is captured, so one shared instance is enough.
     */
    private static final ModelDataMapper instance = new ModelDataMapper();

    private ModelDataMapper() {
    }

    public static rx.functions.Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object modelBase) {
        // Null input throws NullPointerException, and any other type throws ClassCastException.
        return ((ModelBase) modelBase).getData();
    }
}
