/*
 * Stateless singleton Func1 that reads getType() from a WemediaMaterial; every getInstance() call
 * returns the one shared INSTANCE.
 */
package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.WemediaMaterial;

final class MaterialTypeSelector implements rx.functions.Func1 {
    private MaterialTypeSelector() {}

    private static final MaterialTypeSelector INSTANCE = new MaterialTypeSelector();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((WemediaMaterial) item).getType();
    }
}
