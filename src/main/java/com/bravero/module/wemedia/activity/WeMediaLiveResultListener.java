package com.bravero.module.wemedia.activity;

import common.utils.model.ModelBase;


import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action1;

/**
 * Forwards the ModelBase from each call to onDeleteResult, together with the item captured at creation.
 */
final class WeMediaLiveResultListener implements Action1 {

    private final ViewObject item;

    private WeMediaLiveResultListener(ViewObject item) {
        this.item = item;
    }

    public static Action1 create(ViewObject item) {
        return new WeMediaLiveResultListener(item);
    }

    @Override
    public void call(Object argument) {
        WeMediaLiveActivity$1.onDeleteResult(item, (ModelBase) argument);
    }
}
