/*
 * Contract for header items: start and stop control the provider, observeHeaders emits header
 * lists, and two flags report refresh and load-more state.
 */
package com.bravero.info_stream_architecture.header;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.Observable;

import java.util.List;

public interface HeaderProvider {
    void start();

    void stop();

    int getCount();

    Observable<List<ViewObject>> observeHeaders();

    boolean isRefreshing();

    boolean isLoadingMore();
}
