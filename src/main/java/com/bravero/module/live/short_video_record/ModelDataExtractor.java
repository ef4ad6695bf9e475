package com.bravero.module.live.short_video_record;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

final class ModelDataExtractor implements e.c.o {
    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    private ModelDataExtractor() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object model) {
        // Returns getData() as is; null throws NullPointerException and a non-ModelBase throws
        // ClassCastException.
        return ((ModelBase) model).getData();
    }
}
