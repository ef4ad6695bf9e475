/*
 * Stateless Rx callback that casts each item to Throwable and passes it to the static
 * LiveRecordActivity.printError.
 */
package com.bravero.module.live.live_record;

final class RecordThrowableCallback implements rx.functions.Action1 {
    /**
     * Nothing is stored, so one shared instance is enough.
     */
    private static final RecordThrowableCallback instance = new RecordThrowableCallback();

    private RecordThrowableCallback() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        LiveRecordActivity.printError((Throwable) throwable);
    }
}
