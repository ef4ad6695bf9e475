package com.bravero.module.live.live_record;

import common.utils.model.news.Result;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * One shared instance serves all callers. Each emitted item must be a Result or the cast throws.
 */
final class ResultConsumer implements e.c.c_2 {
    private static final ResultConsumer instance = new ResultConsumer();

    private ResultConsumer() {
    }

    public static e.c.c_2 lambdaFactory$() {
        return instance;
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.lambda$createRecord$11((Result) obj);
    }
}
