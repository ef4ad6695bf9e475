package com.bravero.info_stream_architecture.a;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import e.c_2;

import java.util.List;

public interface HeaderProvider {
    void start();

    void stop();

    int getCount();

    c_2<List<ViewObject>> observeHeaders();

    /**
     * applyRefreshResult reads this in mode 3 when it adds the merged items.
     */
    boolean isRefreshing();

    boolean isLoadingMore();
}
