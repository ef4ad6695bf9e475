/*
 * Action1 that hands each emitted list to addViewObjects of the InfoStreamPresenter captured at
 * creation; the cast fails with ClassCastException for any other type.
 */
package com.bravero.info_stream_architecture;

import java.util.List;

final class ListResultConsumer implements rx.functions.Action1 {
    private final InfoStreamPresenter target;

    private ListResultConsumer(InfoStreamPresenter target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(InfoStreamPresenter target) {
        return new ListResultConsumer(target);
    }

    @Override
    public void call(Object obj) {
        this.target.addViewObjects((List) obj);
    }
}
