package com.bravero.module.live.live_record;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds the animation listener rather than the activity. The activity is reached through the
 * listener's this$0, and each emission reruns the camera switch.
 */
final class AnimationFinishConsumer implements e.c.c_2 {
    private final LiveRecordActivity$2 listener;

    private AnimationFinishConsumer(LiveRecordActivity$2 liveRecordActivity$2) {
        this.listener = liveRecordActivity$2;
    }

    public static e.c.c_2 lambdaFactory$(LiveRecordActivity$2 liveRecordActivity$2) {
        return new AnimationFinishConsumer(liveRecordActivity$2);
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.listener.lambda$onAnimationEnd$0(obj);
    }
}
