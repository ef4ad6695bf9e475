/*
 * Stateless singleton Func1 that maps a WemediaMaterial to its getType() value; MaterialTypeMapper
 * and MaterialTypeSelector do the same mapping.
 */
package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.WemediaMaterial;

final class MaterialKindMapper implements rx.functions.Func1 {
    private MaterialKindMapper() {}

    private static final MaterialKindMapper INSTANCE = new MaterialKindMapper();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((WemediaMaterial) item).getType();
    }
}
