/*
 * Fixes a host, an item and a dialog at creation, then forwards each Boolean result with all three
 * to onDeleteResult. Since all three fields are final, each item and dialog pair needs its own
 * instance.
 */
package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action1;

final class HistoryItemConfirmListener implements Action1 {

    private final WeMediaHistoryActivity$1 host;
    private final ViewObject item;
    private final DialogInterface dialog;

    private HistoryItemConfirmListener(WeMediaHistoryActivity$1 host, ViewObject item, DialogInterface dialog) {
        this.host = host;
        this.item = item;
        this.dialog = dialog;
    }

    public static Action1 create(WeMediaHistoryActivity$1 host, ViewObject item, DialogInterface dialog) {
        return new HistoryItemConfirmListener(host, item, dialog);
    }

    @Override
    public void call(Object argument) {
        // The Boolean is cast but not unboxed, so a null result reaches onDeleteResult as null,
        // and a non-Boolean argument throws ClassCastException.
        host.onDeleteResult(item, dialog, (Boolean) argument);
    }
}
