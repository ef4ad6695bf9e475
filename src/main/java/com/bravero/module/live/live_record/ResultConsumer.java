package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;


/**
 * One shared instance serves all callers. Each emitted item must be a ModelBase or the cast throws.
 */
final class ResultConsumer implements rx.functions.Action1 {
    private static final ResultConsumer instance = new ResultConsumer();

    private ResultConsumer() {
    }

    public static rx.functions.Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        LiveRecordActivity.lambda$createRecord$11((ModelBase) obj);
    }
}
