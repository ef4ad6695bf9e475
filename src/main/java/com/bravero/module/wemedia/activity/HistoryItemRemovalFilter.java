package com.bravero.module.wemedia.activity;

import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

/**
 * Compares each candidate entry against the captured item through isSameData. That result alone
 * decides whether the filter matches the entry.
 */
final class HistoryItemRemovalFilter implements ViewObjectFilter {

    private final ViewObject item;

    private HistoryItemRemovalFilter(ViewObject item) {
        this.item = item;
    }

    public static ViewObjectFilter create(ViewObject item) {
        return new HistoryItemRemovalFilter(item);
    }

    @Override
    public boolean matches(ViewObject argument) {
        return WeMediaHistoryActivity$1.isSameData(item, argument);
    }
}
