/*
 * Adapts a presenter into an RxJava Action1: each emitted value is cast to List and passed to the
 * presenter's isNonNullList, which ignores null or empty lists.
 */
package com.bravero.info_stream_architecture;

import java.util.List;

final class DataListAction implements rx.functions.Action1 {
    private final InfoStreamPresenter presenter;

    private DataListAction(InfoStreamPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(InfoStreamPresenter presenter) {
        return new DataListAction(presenter);
    }

    @Override
    public void call(Object data) {
        presenter.isNonNullList((List) data);
    }
}
