package com.bravero.common.videosdk.videoplayer;

import common.utils.model.ModelBase;

final class ModelDataFunction implements e.c.o {

    private static final ModelDataFunction instance = new ModelDataFunction();

    private ModelDataFunction(){}

    public static e.c.o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // The input must be a ModelBase; any other type throws ClassCastException.
        return ((ModelBase)o).getData();
    }
}
