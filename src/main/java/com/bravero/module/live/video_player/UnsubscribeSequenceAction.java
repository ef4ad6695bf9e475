package com.bravero.module.live.video_player;

/**
 * 取消关注 Action
 */
final class UnsubscribeSequenceAction implements e.c.c_2 {
    private final LiveAnchorInfoPanel owner;

    private UnsubscribeSequenceAction(LiveAnchorInfoPanel owner) {
        this.owner = owner;
    }

    public static e.c.c_2 create(LiveAnchorInfoPanel owner) {
        return new UnsubscribeSequenceAction(owner);
    }

    @Override
    public void call(Object value) {
        // The value must be an Integer status code. It goes to requestUnsubscribeSequence, which
        // re-emits it.
        LiveAnchorInfoPanel.access$7100(this.owner, (Integer) value);
    }
}
