package com.bravero.module.settings.activity;

import common.utils.model.ModelBase;

import e.c.o;

final class ModelDataFunction implements o {
    private static final ModelDataFunction INSTANCE = new ModelDataFunction();

    private ModelDataFunction() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object modelBase) {
        return ((ModelBase)modelBase).getData();
    }
}
