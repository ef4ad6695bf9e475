package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Delivers each ModelBase item to onModelLoaded along with the captured activity. A non-ModelBase
 * item throws ClassCastException.
 */
final class ModelConsumer implements e.c.c_2 {
    private final LiveRecordActivity activity;

    private ModelConsumer(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static e.c.c_2 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ModelConsumer(liveRecordActivity);
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.onModelLoaded(this.activity, (ModelBase) obj);
    }
}
