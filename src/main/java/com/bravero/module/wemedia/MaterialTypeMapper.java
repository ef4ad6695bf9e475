package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.WemediaMaterial;

/**
 * Returns the material's type. Input that is not a WemediaMaterial throws ClassCastException.
 */
final class MaterialTypeMapper implements e.c.o {
    private MaterialTypeMapper() {}

    private static final MaterialTypeMapper INSTANCE = new MaterialTypeMapper();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((WemediaMaterial) item).getType();
    }
}
