package com.bravero.module.wemedia.activity;

import common.utils.model.news.Result;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards the Result from each call to access$4900, together with the item captured at creation.
 */
final class WeMediaLiveResultListener implements c_2 {

    private final ViewObject item;

    private WeMediaLiveResultListener(ViewObject item) {
        this.item = item;
    }

    public static c_2 create(ViewObject item) {
        return new WeMediaLiveResultListener(item);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaLiveActivity$1.access$4900(item, (Result) argument);
    }
}
