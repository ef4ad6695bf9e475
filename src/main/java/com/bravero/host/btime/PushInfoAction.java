/*
 * Action0 holding one PushInfo that opens it through PushPayloadHandler.openDummyActivity;
 * handlePushInfo schedules it on the Android main thread.
 */
package com.bravero.host.btime;

import com.bravero.common.push.BTimePayloadParserV1.model.PushInfo;

import rx.functions.Action0;

final class PushInfoAction implements Action0 {
    private final PushInfo pushInfo;

    private PushInfoAction(PushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    public static Action0 create(PushInfo pushInfo) {
        return new PushInfoAction(pushInfo);
    }

    @Override
    public void call() {
        PushPayloadHandler.openDummyActivity(pushInfo);
    }
}
