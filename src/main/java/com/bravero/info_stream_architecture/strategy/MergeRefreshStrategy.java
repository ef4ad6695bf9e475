/*
 * Base merge strategy: merge ignores its inputs and returns a new empty list, and getMode returns
 * 1, which InfoStreamPresenter treats as inserting at the top.
 */
package com.bravero.info_stream_architecture.strategy;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MergeRefreshStrategy extends RefreshStrategy {


    public List<ViewObject> merge(List<ViewObject> currentItems, List<ViewObject> newItems) {
        return new ArrayList<>();
    }

    public int getMode() {
        return 1;
    }

}
