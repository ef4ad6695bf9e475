/*
 * flatMap function that turns a List into an Observable emitting each element in order. A non-List
 * argument fails the cast.
 */
package com.bravero.module.live.stream;

import java.util.List;

final class ListIterableMapper  implements rx.functions.Func1 {

    private ListIterableMapper() {
    }

    private static final ListIterableMapper INSTANCE = new ListIterableMapper();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return rx.Observable.from((Iterable) (List) o);
    }
}
