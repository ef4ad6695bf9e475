package com.bravero.module.wemedia.activity;

import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Compares each candidate entry against the captured item through access$6800. That result alone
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
    @LambdaForm$Hidden
    public boolean matches(ViewObject argument) {
        return WeMediaHistoryActivity$1.access$6800(item, argument);
    }
}
