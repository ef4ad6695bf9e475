package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Captures the item and its dialog at creation and forwards them with the later Boolean argument.
 * That Boolean is only cast here, not unboxed, so null passes through.
 */
final class HistoryItemConfirmListener implements c_2 {

    private final WeMediaHistoryActivity$1 host;
    private final ViewObject item;
    private final DialogInterface dialog;

    private HistoryItemConfirmListener(WeMediaHistoryActivity$1 host, ViewObject item, DialogInterface dialog) {
        this.host = host;
        this.item = item;
        this.dialog = dialog;
    }

    public static c_2 create(WeMediaHistoryActivity$1 host, ViewObject item, DialogInterface dialog) {
        return new HistoryItemConfirmListener(host, item, dialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaHistoryActivity$1.access$6700(host, item, dialog, (Boolean) argument);
    }
}
