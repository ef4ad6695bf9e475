/*
 * Stateless mapping function that casts a response to ModelBase and returns its getData() payload,
 * the first step after the device request.
 */
package com.bravero.module.live.stream;

import common.utils.model.ModelBase;

final class ModelDataExtractor implements rx.functions.Func1 {
    private ModelDataExtractor() {
    }

    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    /**
     * Shared instance; the class keeps no state.
     */
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        return ((ModelBase) modelBase).getData();
    }
}
