package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action1;

/**
 * Binds one list item at creation, so each item needs its own instance. The dialog passed later is
 * forwarded with it to deleteItem.
 */
final class HistoryItemActionListener implements Action1 {

    private final WeMediaHistoryActivity$1 host;
    private final ViewObject item;

    private HistoryItemActionListener(WeMediaHistoryActivity$1 host, ViewObject item) {
        this.host = host;
        this.item = item;
    }

    public static Action1 create(WeMediaHistoryActivity$1 host, ViewObject item) {
        return new HistoryItemActionListener(host, item);
    }

    @Override
    public void call(Object argument) {
        host.deleteItem(item, (DialogInterface) argument);
    }
}
