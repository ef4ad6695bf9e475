/*
 * An Action1 passed as the callback to ChatRoomApi.unsubscribe; it forwards the status code to
 * requestUnsubscribeSequence, which moves the handling to the main thread.
 */
package com.bravero.module.live.video_player;

/**
 * 取消关注 Action
 */
final class UnsubscribeSequenceAction implements rx.functions.Action1 {
    private final LiveAnchorInfoPanel owner;

    private UnsubscribeSequenceAction(LiveAnchorInfoPanel owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(LiveAnchorInfoPanel owner) {
        return new UnsubscribeSequenceAction(owner);
    }

    @Override
    public void call(Object value) {
        this.owner.requestUnsubscribeSequence((Integer) value);
    }
}
