package com.bravero.module.info.newsdetail.subjectnews;

import java.util.List;

final class IterableFlattenFunction implements e.c.o {

    private static final IterableFlattenFunction INSTANCE = new IterableFlattenFunction();

    private IterableFlattenFunction() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    /**
     * Input must be a List; it is passed on as an Iterable.
     */
    @Override
    public Object call(Object o) {
        return e.c_2.a((Iterable) (List) o);
    }
}
