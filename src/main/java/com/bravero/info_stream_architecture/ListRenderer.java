/*
 * Action1 that passes each emitted list to applyRefreshResult of the InfoStreamPresenter captured
 * at creation; it keeps no state beyond that owner.
 */
package com.bravero.info_stream_architecture;

import java.util.List;

final class ListRenderer implements rx.functions.Action1 {
    private final InfoStreamPresenter owner;

    private ListRenderer(InfoStreamPresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(InfoStreamPresenter owner) {
        return new ListRenderer(owner);
    }

    @Override
    public void call(Object obj) {
        this.owner.applyRefreshResult((List) obj);
    }
}
