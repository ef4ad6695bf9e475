/*
 * Casts four callback arguments to Context, Integer, View and ViewObject, in that order, and hands
 * them to showDeleteConfirm on the held WeMediaLiveActivity$1. Each create call binds a new
 * instance to its host.
 */
package com.bravero.module.wemedia.activity;

import android.content.Context;
import android.view.View;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action4;

final class WeMediaLiveItemClickListener implements Action4 {

    private final WeMediaLiveActivity$1 host;

    private WeMediaLiveItemClickListener(WeMediaLiveActivity$1 host) {
        this.host = host;
    }

    public static Action4 create(WeMediaLiveActivity$1 host) {
        return new WeMediaLiveItemClickListener(host);
    }

    @Override
    public void call(Object context, Object position, Object view, Object viewObject) {
        // Each cast assumes its argument position, so swapped or mistyped arguments throw
        // ClassCastException.
        host.showDeleteConfirm((Context) context, (Integer) position, (View) view, (ViewObject) viewObject);
    }
}
