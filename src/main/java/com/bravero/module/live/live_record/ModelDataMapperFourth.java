/*
 * Stateless mapper that unwraps each ModelBase into whatever its getData() returns.
 */
package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

final class ModelDataMapperFourth implements rx.functions.Func1 {
    /**
     * lambdaFactory$ hands out this single instance and never allocates.
     */
    private static final ModelDataMapperFourth instance = new ModelDataMapperFourth();

    private ModelDataMapperFourth() {
    }

    public static rx.functions.Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object modelBase) {
        // The cast fails with ClassCastException for any item that is not a ModelBase.
        return ((ModelBase) modelBase).getData();
    }
}
