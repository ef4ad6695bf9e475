/*
 * Stateless RxJava mapping step, shared through one instance, that turns an emitted List into an
 * Observable emitting its elements in order.
 */
package com.bravero.module.wemedia.wemedia_material;

import java.util.List;

final class ListFlattenFunction implements rx.functions.Func1 {

    private static final ListFlattenFunction INSTANCE = new ListFlattenFunction();

    private ListFlattenFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object o) {
        // An empty list yields an Observable that completes without emitting.
        return rx.Observable.from((Iterable) (List) o);
    }

}
