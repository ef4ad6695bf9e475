/*
 * Success callback of the loadMore chain: passes each (source, viewObjects) pair through a static
 * accessor to the presenter's private onMoreLoaded, which merges non-empty batches into the view.
 */
package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

final class ResultConsumer implements rx.functions.Action1 {
    private final InfoStreamPresenterImpl presenter;

    private ResultConsumer(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(InfoStreamPresenterImpl presenter) {
        return new ResultConsumer(presenter);
    }

    @Override
    public void call(Object obj) {
        InfoStreamPresenterImpl.accessOnMoreLoaded(this.presenter, (Pair) obj);
    }
}
