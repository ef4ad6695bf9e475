package com.bravero.module.live.live_record;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * No-argument action. Each time a() runs, it calls refreshLocation on the captured activity.
 */
final class ActionRunner implements e.c.b_2 {
    private final LiveRecordActivity activity;

    private ActionRunner(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static e.c.b_2 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ActionRunner(liveRecordActivity);
    }

    @Override // e.c.b_2
    @LambdaForm$Hidden
    public void a() {
        this.activity.refreshLocation();
    }
}
