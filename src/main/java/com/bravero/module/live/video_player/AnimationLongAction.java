/*
 * Adapts an RxJava Action1 so that each emitted Long is passed, together with one fixed Animation,
 * to LiveRecordInfoView.updateTimeAndSpeed.
 */
package com.bravero.module.live.video_player;

/**
 * 携带动画的 Long 回调Action
 */
final class AnimationLongAction implements rx.functions.Action1 {
    private final LiveRecordInfoView owner;
    private final android.view.animation.Animation animation;

    private AnimationLongAction(final LiveRecordInfoView owner, final android.view.animation.Animation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    /**
     * 创建实例
     */
    public static rx.functions.Action1 create(final LiveRecordInfoView owner, final android.view.animation.Animation animation) {
        return new AnimationLongAction(owner, animation);
    }

    @Override
    public void call(final Object value) {
        // The cast expects the upstream to emit Long values; any other type throws
        // ClassCastException here.
        this.owner.updateTimeAndSpeed(this.animation, (Long) value);
    }
}
