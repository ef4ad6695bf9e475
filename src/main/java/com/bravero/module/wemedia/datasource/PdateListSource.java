package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Casts the argument to List and hands it to rx.Observable.a as an Iterable.
 */
final class PdateListSource implements rx.functions.Func1 {
    private static final PdateListSource INSTANCE;

    private PdateListSource() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return rx.Observable.from((Iterable) ((List) object));
    }

    static {
        INSTANCE = new PdateListSource();
    }
}
