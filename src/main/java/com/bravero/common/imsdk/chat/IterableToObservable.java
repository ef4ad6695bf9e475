package com.bravero.common.imsdk.chat;

import java.util.List;

final class IterableToObservable implements rx.functions.Func1 {

    private static final IterableToObservable INSTANCE = new IterableToObservable();

    private IterableToObservable() {
    }


    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // Accepts only a List, whose elements are handed as an Iterable to rx.Observable.from.
        return rx.Observable.from((Iterable) (List) obj);
    }
}
