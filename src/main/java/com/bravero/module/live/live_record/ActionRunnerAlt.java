package com.bravero.module.live.live_record;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * No-argument action. Each time a() runs, it calls confirmExit on the captured activity.
 */
final class ActionRunnerAlt implements e.c.b_2 {
    private final LiveRecordActivity activity;

    private ActionRunnerAlt(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static e.c.b_2 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ActionRunnerAlt(liveRecordActivity);
    }

    @Override // e.c.b_2
    @LambdaForm$Hidden
    public void a() {
        this.activity.confirmExit();
    }
}
