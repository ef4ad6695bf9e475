package com.bravero.module.live.live_record;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Error callback for initUserInfo. Its target is static, so no activity is captured and one
 * instance is shared.
 */
final class ErrorConsumerThird implements e.c.c_2 {
    private static final ErrorConsumerThird instance = new ErrorConsumerThird();

    private ErrorConsumerThird() {
    }

    public static e.c.c_2 lambdaFactory$() {
        return instance;
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.lambda$initUserInfo$4((Throwable) obj);
    }
}
