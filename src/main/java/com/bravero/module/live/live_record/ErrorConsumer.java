/*
 * Stateless error sink that casts each received object to Throwable and hands it to
 * LiveRecordActivity.printError.
 */
package com.bravero.module.live.live_record;

final class ErrorConsumer implements rx.functions.Action1 {
    /**
     * Every lambdaFactory$ call returns this same instance.
     */
    private static final ErrorConsumer instance = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static rx.functions.Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        LiveRecordActivity.printError((Throwable) throwable);
    }
}
