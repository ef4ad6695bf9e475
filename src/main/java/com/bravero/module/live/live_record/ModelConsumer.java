package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

/**
 * Delivers each ModelBase item (the anti-shake check) to onAntiShakeVerified along with the captured activity. A non-ModelBase
 * item throws ClassCastException.
 */
final class ModelConsumer implements rx.functions.Action1 {
    private final LiveRecordActivity activity;

    private ModelConsumer(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static rx.functions.Action1 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ModelConsumer(liveRecordActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object modelBase) {
        this.activity.onAntiShakeVerified((ModelBase) modelBase);
    }
}
