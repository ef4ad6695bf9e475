/*
 * Casts four callback arguments and passes them to onItemClick on the held
 * WeMediaMyReadersActivity$1. Here the third argument is a RefactorNewsItemModel rather than a
 * View, and the position is unboxed to int.
 */
package com.bravero.module.wemedia.activity;

import android.content.Context;

import common.utils.model.RefactorNewsItemModel;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action4;

final class WeMediaMyReadersItemClickListener implements Action4 {

    private final WeMediaMyReadersActivity$1 host;

    private WeMediaMyReadersItemClickListener(WeMediaMyReadersActivity$1 host) {
        this.host = host;
    }

    public static Action4 create(WeMediaMyReadersActivity$1 host) {
        return new WeMediaMyReadersItemClickListener(host);
    }

    @Override
    public void call(Object context, Object position, Object newsItem, Object viewObject) {
        // Because intValue unboxes the position, a null position throws NullPointerException here,
        // before onItemClick runs.
        host.onItemClick((Context) context, ((Integer) position).intValue(), (RefactorNewsItemModel) newsItem, (ViewObject) viewObject);
    }
}
