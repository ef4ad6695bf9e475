package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Casts the argument to List and passes it to e.c_2.a as an Iterable.
 */
final class PagedRelationListSource implements e.c.o {
    private static final PagedRelationListSource INSTANCE;

    private PagedRelationListSource() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return e.c_2.a((Iterable) ((List) object));
    }

    static {
        INSTANCE = new PagedRelationListSource();
    }
}
