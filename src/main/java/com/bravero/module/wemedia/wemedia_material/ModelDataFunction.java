package com.bravero.module.wemedia.wemedia_material;

import common.utils.model.ModelBase;

/**
 * Stateless, shared mapper that pulls the data payload out of a ModelBase response.
 */
final class ModelDataFunction implements e.c.o {

    private static final ModelDataFunction INSTANCE = new ModelDataFunction();

    private ModelDataFunction() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Non-ModelBase input fails the cast.
        return ((ModelBase) o).getData();
    }

}
