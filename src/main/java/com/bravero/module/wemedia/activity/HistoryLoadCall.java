package com.bravero.module.wemedia.activity;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import e.c.n;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Captures one item and takes no input. When called, it returns whatever access$4400 produces for
 * that item.
 */
final class HistoryLoadCall implements n {

    private final ViewObject item;

    private HistoryLoadCall(ViewObject item) {
        this.item = item;
    }

    public static n create(ViewObject item) {
        return new HistoryLoadCall(item);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        return WeMediaHistoryActivity$1.access$4400(item);
    }
}
