package com.bravero.module.wemedia.wemedia_material;

import java.util.List;

/**
 * Stateless and shared; the input must be a List or the cast throws.
 */
final class ListFlattenFunction implements e.c.o {

    private static final ListFlattenFunction INSTANCE = new ListFlattenFunction();

    private ListFlattenFunction() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object o) {
        return e.c_2.a((Iterable) (List) o);
    }

}
