package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Same getData() unwrap as the other mappers, as a shared instance. Null input throws
 * NullPointerException.
 */
final class ModelDataMapperFourth implements e.c.o {
    private static final ModelDataMapperFourth instance = new ModelDataMapperFourth();

    private ModelDataMapperFourth() {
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
