package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Unwraps ModelBase.getData(). A null item throws NullPointerException, and another type throws
 * ClassCastException.
 */
final class ModelDataMapper implements e.c.o {
    private static final ModelDataMapper instance = new ModelDataMapper();

    private ModelDataMapper() {
    }

    public static e.c.o lambdaFactory$() {
        return instance;
    }

    @Override // e.c.o
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return ((ModelBase) obj).getData();
    }
}
