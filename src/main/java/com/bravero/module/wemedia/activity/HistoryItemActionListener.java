package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Binds one list item at creation, so each item needs its own instance. The dialog passed later is
 * forwarded with it to access$6600.
 */
final class HistoryItemActionListener implements c_2 {

    private final WeMediaHistoryActivity$1 host;
    private final ViewObject item;

    private HistoryItemActionListener(WeMediaHistoryActivity$1 host, ViewObject item) {
        this.host = host;
        this.item = item;
    }

    public static c_2 create(WeMediaHistoryActivity$1 host, ViewObject item) {
        return new HistoryItemActionListener(host, item);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaHistoryActivity$1.access$6600(host, item, (DialogInterface) argument);
    }
}
