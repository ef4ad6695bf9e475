/*
 * Casts four callback arguments and passes them to onItemClick on the held WeMediaMySubActivity$1.
 * The third argument is a RefactorNewsItemModel, and the position is unboxed to int.
 */
package com.bravero.module.wemedia.activity;

import android.content.Context;

import common.utils.model.RefactorNewsItemModel;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action4;

final class WeMediaMySubItemClickListener implements Action4 {

    private final WeMediaMySubActivity$1 host;

    private WeMediaMySubItemClickListener(WeMediaMySubActivity$1 host) {
        this.host = host;
    }

    public static Action4 create(WeMediaMySubActivity$1 host) {
        return new WeMediaMySubItemClickListener(host);
    }

    @Override
    public void call(Object context, Object position, Object newsItem, Object viewObject) {
        // A null position throws NullPointerException at intValue, and a mistyped argument throws
        // ClassCastException at its cast.
        host.onItemClick((Context) context, ((Integer) position).intValue(), (RefactorNewsItemModel) newsItem, (ViewObject) viewObject);
    }
}
