/*
 * Rx mapping step that unwraps a ModelBase into its payload via getData; it holds no state, so one
 * shared instance serves every caller.
 */
package com.bravero.module.settings.activity;

import common.utils.model.ModelBase;

import rx.functions.Func1;

final class ModelDataFunction implements Func1 {
    private static final ModelDataFunction INSTANCE = new ModelDataFunction();

    private ModelDataFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object modelBase) {
        return ((ModelBase)modelBase).getData();
    }
}
