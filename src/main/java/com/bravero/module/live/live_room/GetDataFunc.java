/*
 * Stateless singleton Rx Func1 that casts each item to ModelBase and returns its getData(); any
 * other input type throws ClassCastException.
 */
package com.bravero.module.live.live_room;

import common.utils.model.ModelBase;

/**
 * Maps a {@link ModelBase} to its data.
 */
final class GetDataFunc implements rx.functions.Func1 {
    private static final GetDataFunc INSTANCE = new GetDataFunc();

    private GetDataFunc() {
    }

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object modelBase) {
        return ((ModelBase) modelBase).getData();
    }
}
