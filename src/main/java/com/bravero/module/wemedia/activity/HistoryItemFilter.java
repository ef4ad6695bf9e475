/*
 * Adapts the static WeMediaHistoryActivity.isSelectable to ViewObjectFilter, so the matching rule
 * lives in the activity; this stateless instance is shared through getInstance.
 */
package com.bravero.module.wemedia.activity;

import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class HistoryItemFilter implements ViewObjectFilter {

    private static final HistoryItemFilter INSTANCE = new HistoryItemFilter();

    private HistoryItemFilter() {
    }

    public static ViewObjectFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean matches(ViewObject argument) {
        // The result of isSelectable for the entry is the match result, with no further check
        // here.
        return WeMediaHistoryActivity.isSelectable(argument);
    }
}
