package com.bravero.module.wemedia.activity;

import android.content.Context;
import android.view.View;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import e.c.f;

import java.lang.invoke.LambdaForm$Hidden;

final class HistoryAdapterItemClickAction implements f {

    private final WeMediaHistoryActivity$1 host;

    private HistoryAdapterItemClickAction(WeMediaHistoryActivity$1 host) {
        this.host = host;
    }

    public static f create(WeMediaHistoryActivity$1 host) {
        return new HistoryAdapterItemClickAction(host);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object context, Object position, Object view, Object viewObject) {
        // Arguments arrive untyped, in the order context, position, view, viewObject. Each cast
        // must match that order or ClassCastException follows.
        WeMediaHistoryActivity$1.access$5800(host, (Context) context, (Integer) position, (View) view, (ViewObject) viewObject);
    }
}
