/*
 * flatMap step in CidDataSource.fetch that turns the modules list into an Observable emitting each
 * element in turn.
 */
package com.bravero.module.info.datasource;

import rx.functions.Func1;

final class CidListToObservable implements Func1 {

    private static final CidListToObservable INSTANCE = new CidListToObservable();

    private CidListToObservable() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return rx.Observable.from((Iterable) object);
    }
}
