package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Same unwrap as ModelDataMapper, as its own shared stateless instance. Null input throws
 * NullPointerException.
 */
final class ModelDataMapperAlt implements e.c.o {
    private static final ModelDataMapperAlt instance = new ModelDataMapperAlt();

    private ModelDataMapperAlt() {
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
