package com.bravero.module.wemedia.activity;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Func0;

/**
 * Captures one item and takes no input. When called, it returns whatever deleteGroupItems produces for
 * that item.
 */
final class HistoryLoadCall implements Func0 {

    private final ViewObject item;

    private HistoryLoadCall(ViewObject item) {
        this.item = item;
    }

    public static Func0 create(ViewObject item) {
        return new HistoryLoadCall(item);
    }

    @Override
    public Object call() {
        return WeMediaHistoryActivity$1.deleteGroupItems(item);
    }
}
