/*
 * Adapts a four-argument item callback to showDeleteConfirm on the held WeMediaHistoryActivity$1.
 * It casts each Object to Context, Integer, View and ViewObject in that order, and each create
 * call builds a new wrapper for its host.
 */
package com.bravero.module.wemedia.activity;

import android.content.Context;
import android.view.View;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action4;

final class HistoryAdapterItemClickAction implements Action4 {

    private final WeMediaHistoryActivity$1 host;

    private HistoryAdapterItemClickAction(WeMediaHistoryActivity$1 host) {
        this.host = host;
    }

    public static Action4 create(WeMediaHistoryActivity$1 host) {
        return new HistoryAdapterItemClickAction(host);
    }

    @Override
    public void call(Object context, Object position, Object view, Object viewObject) {
        // Each cast depends on the argument's position, so arguments that arrive in another order
        // or with other types throw ClassCastException here.
        host.showDeleteConfirm((Context) context, (Integer) position, (View) view, (ViewObject) viewObject);
    }
}
