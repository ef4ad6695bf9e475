package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

/**
 * Data-load mapping: (source, InfoStreamDataList) becomes (source, (tips, view objects)) for
 * onDataLoaded.
 */
final class PairTransformer implements e.c.o {
    private final InfoStreamPresenterImpl presenter;

    private PairTransformer(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static e.c.o create(InfoStreamPresenterImpl presenter) {
        return new PairTransformer(presenter);
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenterImpl.accessToTipsViewObjectPair(this.presenter, (Pair) obj);
    }
}
