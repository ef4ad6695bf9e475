package com.bravero.module.info.newsdetail.normalnews;

import e.c.o;

import java.util.List;

final class ListFlattenMapper
implements o {
    private static final ListFlattenMapper instance = new ListFlattenMapper();

    private ListFlattenMapper() {
    }

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        // Passes each List, treated as an Iterable, to e.c_2.a and returns the result.
        return e.c_2.a((Iterable)((List)object));
    }
}
