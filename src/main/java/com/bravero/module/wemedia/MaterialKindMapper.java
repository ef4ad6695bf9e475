package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.WemediaMaterial;

/**
 * Identical to MaterialTypeMapper. Input that is not a WemediaMaterial throws ClassCastException.
 */
final class MaterialKindMapper implements e.c.o {
    private MaterialKindMapper() {}

    private static final MaterialKindMapper INSTANCE = new MaterialKindMapper();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((WemediaMaterial) item).getType();
    }
}
