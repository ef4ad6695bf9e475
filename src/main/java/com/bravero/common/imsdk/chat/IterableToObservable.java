package com.bravero.common.imsdk.chat;

import java.util.List;

final class IterableToObservable implements e.c.o {

    private static final IterableToObservable INSTANCE = new IterableToObservable();

    private IterableToObservable() {
    }


    public static e.c.o instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // Accepts only a List, whose elements are handed as an Iterable to e.c_2.a.
        return e.c_2.a((Iterable) (List) obj);
    }
}
