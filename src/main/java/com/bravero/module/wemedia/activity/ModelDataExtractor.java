/*
 * Maps each ModelBase to what its getData returns, using one shared stateless instance.
 */
package com.bravero.module.wemedia.activity;

import common.utils.model.ModelBase;

import rx.functions.Func1;

final class ModelDataExtractor implements Func1 {

    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    private ModelDataExtractor() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        // An argument that is not a ModelBase throws ClassCastException, and a null from getData
        // is returned unchanged.
        return ((ModelBase) modelBase).getData();
    }
}
