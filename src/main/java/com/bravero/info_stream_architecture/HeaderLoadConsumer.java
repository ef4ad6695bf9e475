package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

/**
 * Hands each data result, shaped (source, (tips, view objects)), to onDataLoaded, which rebuilds
 * the list with headers.
 */
final class HeaderLoadConsumer implements e.c.c_2 {
    private final InfoStreamPresenterImpl presenter;

    private HeaderLoadConsumer(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static e.c.c_2 create(InfoStreamPresenterImpl presenter) {
        return new HeaderLoadConsumer(presenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.onDataLoaded((Pair) obj);
    }
}
