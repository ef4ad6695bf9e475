package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Func1;

import java.util.List;

final class ListFlattenMapper
implements Func1 {
    private static final ListFlattenMapper instance = new ListFlattenMapper();

    private ListFlattenMapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        // Passes each List, treated as an Iterable, to rx.Observable.from and returns the result.
        return rx.Observable.from((Iterable)((List)object));
    }
}
