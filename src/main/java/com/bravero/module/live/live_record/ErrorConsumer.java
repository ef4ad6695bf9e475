package com.bravero.module.live.live_record;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Error callback for createRecord. It captures nothing, and each emitted object is cast to
 * Throwable.
 */
final class ErrorConsumer implements e.c.c_2 {
    private static final ErrorConsumer instance = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static e.c.c_2 lambdaFactory$() {
        return instance;
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.lambda$createRecord$12((Throwable) obj);
    }
}
