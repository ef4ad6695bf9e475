package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds only the item, not the activity. access$4400 receives that item together with the dialog
 * passed at call time.
 */
final class WeMediaLiveActionListener implements c_2 {

    private final ViewObject item;

    private WeMediaLiveActionListener(ViewObject item) {
        this.item = item;
    }

    public static c_2 create(ViewObject item) {
        return new WeMediaLiveActionListener(item);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaLiveActivity$1.access$4400(item, (DialogInterface) argument);
    }
}
