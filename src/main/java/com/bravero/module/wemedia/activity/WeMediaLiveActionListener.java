package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action1;

/**
 * Holds only the item, not the activity. deleteVideo receives that item together with the dialog
 * passed at call time.
 */
final class WeMediaLiveActionListener implements Action1 {

    private final ViewObject item;

    private WeMediaLiveActionListener(ViewObject item) {
        this.item = item;
    }

    public static Action1 create(ViewObject item) {
        return new WeMediaLiveActionListener(item);
    }

    @Override
    public void call(Object argument) {
        WeMediaLiveActivity$1.deleteVideo(item, (DialogInterface) argument);
    }
}
