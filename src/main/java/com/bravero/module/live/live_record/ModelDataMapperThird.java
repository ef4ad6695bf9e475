package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Same getData() unwrap as the other mappers. A null item throws NullPointerException, and a
 * non-ModelBase item throws ClassCastException.
 */
final class ModelDataMapperThird implements e.c.o {
    private static final ModelDataMapperThird instance = new ModelDataMapperThird();

    private ModelDataMapperThird() {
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
