package com.bravero.module.live.live_record;

/**
 * Error callback for initUserInfo. Its target is static, so no activity is captured and one
 * instance is shared.
 */
final class ErrorConsumerThird implements rx.functions.Action1 {
    private static final ErrorConsumerThird instance = new ErrorConsumerThird();

    private ErrorConsumerThird() {
    }

    public static rx.functions.Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        LiveRecordActivity.printError((Throwable) throwable);
    }
}
