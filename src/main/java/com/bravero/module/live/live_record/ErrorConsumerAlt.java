package com.bravero.module.live.live_record;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Error callback for updateLiveInfo. Unlike the shared error consumers, it needs the activity, so
 * a new instance is made per call.
 */
final class ErrorConsumerAlt implements e.c.c_2 {
    private final LiveRecordActivity activity;

    private ErrorConsumerAlt(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static e.c.c_2 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ErrorConsumerAlt(liveRecordActivity);
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.lambda$updateLiveInfo$15(this.activity, (Throwable) obj);
    }
}
