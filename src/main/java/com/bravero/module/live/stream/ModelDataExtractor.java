package com.bravero.module.live.stream;

import common.utils.model.ModelBase;

/**
 * Unwraps the response envelope. The input must be a ModelBase or the cast throws.
 */
final class ModelDataExtractor implements e.c.o {
    private ModelDataExtractor() {
    }

    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((ModelBase) o).getData();
    }
}
