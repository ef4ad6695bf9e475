/*
 * An Action1 run on the main thread with the unfollow status code; it hands the code to
 * LiveAnchorInfoPanel.onUnsubscribeResult, where 0 means success.
 */
package com.bravero.module.live.video_player;

/**
 * 取消关注的结果Action
 */
final class UnsubscribeResultAction2 implements rx.functions.Action1 {
    private final LiveAnchorInfoPanel owner;

    private UnsubscribeResultAction2(LiveAnchorInfoPanel owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(LiveAnchorInfoPanel owner) {
        return new UnsubscribeResultAction2(owner);
    }

    @Override
    public void call(Object value) {
        this.owner.onUnsubscribeResult((Integer) value);
    }
}
