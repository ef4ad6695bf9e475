/*
 * Func1 holding a list captured at creation: each emitted Long is passed, with that list, to
 * InfoStreamPresenter.keepData, and its result is returned.
 */
package com.bravero.info_stream_architecture;

import java.util.List;

final class ListItemSelector implements rx.functions.Func1 {
    private final List items;

    private ListItemSelector(List items) {
        this.items = items;
    }

    public static rx.functions.Func1 create(List items) {
        return new ListItemSelector(items);
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenter.keepData(this.items, (Long) obj);
    }
}
