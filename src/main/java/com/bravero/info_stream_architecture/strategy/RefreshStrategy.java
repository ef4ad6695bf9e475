/*
 * Base refresh strategy in which every feature flag returns false, and mergeBySource and
 * replaceBySource ignore their arguments and return a new empty list.
 */
package com.bravero.info_stream_architecture.strategy;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshStrategy {

    public boolean isRefreshEnabled() {
        return false;
    }

    public boolean isLoadMoreEnabled() {
        return false;
    }

    public boolean isPreloadEnabled() {
        return false;
    }

    public boolean isPushEnabled() {
        return false;
    }

    /**
     * Neither the source code nor either list is read here; the result is always a fresh, empty,
     * mutable list.
     */
    public List<ViewObject> mergeBySource(int source, List<ViewObject> local, List<ViewObject> remote) {
        return new ArrayList<>();
    }

    public List<ViewObject> replaceBySource(int source, List<ViewObject> oldinList, List<ViewObject> newList) {
        return new ArrayList<>();
    }

}
