package com.bravero.module.wemedia.activity;

import android.content.Context;
import android.view.View;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import e.c.f;

import java.lang.invoke.LambdaForm$Hidden;

final class WeMediaLiveItemClickListener implements f {

    private final WeMediaLiveActivity$1 host;

    private WeMediaLiveItemClickListener(WeMediaLiveActivity$1 host) {
        this.host = host;
    }

    public static f create(WeMediaLiveActivity$1 host) {
        return new WeMediaLiveItemClickListener(host);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object context, Object position, Object view, Object viewObject) {
        // Arguments come untyped as context, position, view, viewObject. A mismatch in order or
        // type throws ClassCastException before the host is reached.
        WeMediaLiveActivity$1.access$5800(host, (Context) context, (Integer) position, (View) view, (ViewObject) viewObject);
    }
}
