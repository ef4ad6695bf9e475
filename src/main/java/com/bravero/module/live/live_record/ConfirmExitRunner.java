package com.bravero.module.live.live_record;

/**
 * No-argument action. Each time call() runs, it calls confirmExit on the captured activity.
 */
final class ConfirmExitRunner implements rx.functions.Action0 {
    private final LiveRecordActivity activity;

    private ConfirmExitRunner(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static rx.functions.Action0 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ConfirmExitRunner(liveRecordActivity);
    }

    @Override // rx.functions.Action0
    public void call() {
        this.activity.confirmExit();
    }
}
