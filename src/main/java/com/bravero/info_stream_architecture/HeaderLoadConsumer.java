/*
 * Data success callback of loadData: passes each (source, (tips, viewObjects)) pair, already
 * released by the header gate, to the captured presenter's onDataLoaded.
 */
package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

final class HeaderLoadConsumer implements rx.functions.Action1 {
    private final InfoStreamPresenterImpl presenter;

    private HeaderLoadConsumer(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(InfoStreamPresenterImpl presenter) {
        return new HeaderLoadConsumer(presenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.onDataLoaded((Pair) obj);
    }
}
