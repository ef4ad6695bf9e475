package com.bravero.module.live.live_record;

/**
 * Holds the animation listener rather than the activity. The activity is reached through the
 * listener's activity field, and each emission reruns the camera switch.
 */
final class AnimationFinishConsumer implements rx.functions.Action1 {
    private final LiveRecordActivity.LandscapeSwitchListener listener;

    private AnimationFinishConsumer(LiveRecordActivity.LandscapeSwitchListener listener) {
        this.listener = listener;
    }

    public static rx.functions.Action1 lambdaFactory$(LiveRecordActivity.LandscapeSwitchListener listener) {
        return new AnimationFinishConsumer(listener);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        this.listener.onLandscapeShown(obj);
    }
}
