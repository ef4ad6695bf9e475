/*
 * Stateless error callback that casts each received object to Throwable and passes it to the
 * static LiveRecordActivity.printError.
 */
package com.bravero.module.live.live_record;

final class DeviceListErrorConsumer implements rx.functions.Action1 {
    /**
     * Nothing is captured, so one instance is shared.
     */
    private static final DeviceListErrorConsumer instance = new DeviceListErrorConsumer();

    private DeviceListErrorConsumer() {
    }

    public static rx.functions.Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        LiveRecordActivity.printError((Throwable) throwable);
    }
}
