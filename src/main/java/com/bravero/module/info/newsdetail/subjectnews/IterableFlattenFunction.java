/*
 * A shared Func1 that turns an emitted List into an Observable emitting that list's elements one
 * by one, in list order; an empty list completes at once.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import java.util.List;

final class IterableFlattenFunction implements rx.functions.Func1 {

    private static final IterableFlattenFunction INSTANCE = new IterableFlattenFunction();

    private IterableFlattenFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return rx.Observable.from((Iterable) (List) o);
    }
}
