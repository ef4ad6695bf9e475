/*
 * A stateless map function, shared as one instance, that unwraps a response model into its data
 * payload.
 */
package com.bravero.module.wemedia.manager;

import common.utils.model.ModelBase;

import rx.functions.Func1;

final class ModelDataExtractor implements Func1 {
    private static final ModelDataExtractor instance;

    static {
        instance = new ModelDataExtractor();
    }

    private ModelDataExtractor() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object it) {
        // In fetchChannel this runs after the success filter, so only non-null responses with
        // errno 0 reach the cast.
        return ((ModelBase) it).getData();
    }
}
