/*
 * Stateless singleton Func1 that returns a WemediaMaterial's getType(); input of any other type
 * fails the cast with ClassCastException.
 */
package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.WemediaMaterial;

final class MaterialTypeMapper implements rx.functions.Func1 {
    private MaterialTypeMapper() {}

    private static final MaterialTypeMapper INSTANCE = new MaterialTypeMapper();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((WemediaMaterial) item).getType();
    }
}
