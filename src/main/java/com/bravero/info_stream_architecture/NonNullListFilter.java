package com.bravero.info_stream_architecture;

import java.util.List;

/**
 * Shared stateless filter over header lists; answers TRUE only when the list is non-null.
 */
final class NonNullListFilter implements e.c.o {
    private static final NonNullListFilter INSTANCE = new NonNullListFilter();

    private NonNullListFilter() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenterImpl.accessIsNonNullList((List) obj);
    }
}
