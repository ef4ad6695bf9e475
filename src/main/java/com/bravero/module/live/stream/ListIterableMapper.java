package com.bravero.module.live.stream;

import java.util.List;

/**
 * Casts the unwrapped list to Iterable and hands it to the stream factory. A non-List input fails
 * the cast.
 */
final class ListIterableMapper  implements e.c.o {

    private ListIterableMapper() {
    }

    private static final ListIterableMapper INSTANCE = new ListIterableMapper();

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return e.c_2.a((Iterable) (List) o);
    }
}
