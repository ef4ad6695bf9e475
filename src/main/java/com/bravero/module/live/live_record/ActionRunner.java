package com.bravero.module.live.live_record;

/**
 * No-argument action. Each time call() runs, it calls refreshLocation on the captured activity.
 */
final class ActionRunner implements rx.functions.Action0 {
    private final LiveRecordActivity activity;

    private ActionRunner(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static rx.functions.Action0 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ActionRunner(liveRecordActivity);
    }

    @Override // rx.functions.Action0
    public void call() {
        this.activity.refreshLocation();
    }
}
