package com.bravero.module.live.live_record;

import com.bravero.module.live.model.LiveInfoNew;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Captures a String at creation and pairs it with each LiveInfoNew item for onLiveInfoLoaded.
 * Items of other types fail the cast.
 */
final class LiveInfoConsumer implements e.c.c_2 {
    private final LiveRecordActivity activity;
    private final String text;

    private LiveInfoConsumer(LiveRecordActivity liveRecordActivity, String str) {
        this.activity = liveRecordActivity;
        this.text = str;
    }

    public static e.c.c_2 lambdaFactory$(LiveRecordActivity liveRecordActivity, String str) {
        return new LiveInfoConsumer(liveRecordActivity, str);
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.onLiveInfoLoaded(this.activity, this.text, (LiveInfoNew) obj);
    }
}
