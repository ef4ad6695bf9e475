/*
 * map step of the loadData data chain: turns (source, InfoStreamDataList) into (source, (tips,
 * viewObjects)) through the presenter's private toTipsViewObjectPair, before the null-pair filter
 * and the header gate.
 */
package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

final class PairTransformer implements rx.functions.Func1 {
    private final InfoStreamPresenterImpl presenter;

    private PairTransformer(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Func1 create(InfoStreamPresenterImpl presenter) {
        return new PairTransformer(presenter);
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenterImpl.accessToTipsViewObjectPair(this.presenter, (Pair) obj);
    }
}
