package com.bravero.module.wemedia.activity;

import common.utils.model.ModelBase;

import e.c.o;

import java.lang.invoke.LambdaForm$Hidden;

final class ModelDataExtractor implements o {

    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    private ModelDataExtractor() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object object) {
        // Returns getData() unchanged, so if it returns null, null is passed on rather than
        // raising an error.
        return ((ModelBase) object).getData();
    }
}
