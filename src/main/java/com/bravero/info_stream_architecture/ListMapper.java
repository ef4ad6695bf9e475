/*
 * Func1 that converts an emitted list by calling toViewObjects on the InfoStreamPresenter captured
 * at creation and returns the result unchanged.
 */
package com.bravero.info_stream_architecture;

import java.util.List;

final class ListMapper implements rx.functions.Func1 {
    private final InfoStreamPresenter owner;

    private ListMapper(InfoStreamPresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(InfoStreamPresenter owner) {
        return new ListMapper(owner);
    }

    @Override
    public Object call(Object obj) {
        return this.owner.toViewObjects((List) obj);
    }
}
