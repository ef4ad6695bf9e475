/*
 * map step of the loadMore chain: turns (source, InfoStreamDataList) into (source, viewObjects)
 * through the presenter's private toViewObjectPair, reached by a static accessor; it runs on the
 * main thread.
 */
package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

final class PairMapper implements rx.functions.Func1 {
    private final InfoStreamPresenterImpl presenter;

    private PairMapper(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Func1 create(InfoStreamPresenterImpl presenter) {
        return new PairMapper(presenter);
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenterImpl.accessToViewObjectPair(this.presenter, (Pair) obj);
    }
}
