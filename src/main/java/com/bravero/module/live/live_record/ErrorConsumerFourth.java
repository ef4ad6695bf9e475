package com.bravero.module.live.live_record;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Error callback for loadCameraArray. It captures nothing, so lambdaFactory$ always returns the
 * same instance.
 */
final class ErrorConsumerFourth implements e.c.c_2 {
    private static final ErrorConsumerFourth instance = new ErrorConsumerFourth();

    private ErrorConsumerFourth() {
    }

    public static e.c.c_2 lambdaFactory$() {
        return instance;
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.lambda$loadCameraArray$26((Throwable) obj);
    }
}
