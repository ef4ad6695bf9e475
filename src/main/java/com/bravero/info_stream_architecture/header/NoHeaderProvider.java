/*
 * Empty HeaderProvider: it reports zero headers, is never refreshing or loading more, emits one
 * empty header list, and does nothing on start and stop. With it, a mode-3 merge in
 * InfoStreamPresenter always takes the non-refreshing branch.
 */
package com.bravero.info_stream_architecture.header;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class NoHeaderProvider implements HeaderProvider {
    @Override
    public Observable<List<ViewObject>> observeHeaders() {
        return Observable.just(new ArrayList<>());
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }
}
