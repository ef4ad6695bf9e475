package com.bravero.module.live.live_record;

/**
 * Holds the animation listener rather than the activity. The activity is reached through the
 * listener's this$0, and each emission reruns the camera switch.
 */
final class AnimationFinishConsumer implements rx.functions.Action1 {
    private final LiveRecordActivity$2 listener;

    private AnimationFinishConsumer(LiveRecordActivity$2 liveRecordActivity$2) {
        this.listener = liveRecordActivity$2;
    }

    public static rx.functions.Action1 lambdaFactory$(LiveRecordActivity$2 liveRecordActivity$2) {
        return new AnimationFinishConsumer(liveRecordActivity$2);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        this.listener.onLandscapeShown(obj);
    }
}
