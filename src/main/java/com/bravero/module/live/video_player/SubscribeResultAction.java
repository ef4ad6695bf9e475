/*
 * An Action1 that receives the follow status code on the main thread and hands it to
 * LiveAnchorInfoPanel.onSubscribeResult, where 0 means success.
 */
package com.bravero.module.live.video_player;

/**
 * 关注结果Action
 */
final class SubscribeResultAction implements rx.functions.Action1 {
    private final LiveAnchorInfoPanel owner;

    private SubscribeResultAction(LiveAnchorInfoPanel owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(LiveAnchorInfoPanel owner) {
        return new SubscribeResultAction(owner);
    }

    @Override
    public void call(Object value) {
        // A value that is not an Integer fails this cast.
        this.owner.onSubscribeResult((Integer) value);
    }
}
