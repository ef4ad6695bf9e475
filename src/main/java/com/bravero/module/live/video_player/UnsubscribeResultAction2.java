package com.bravero.module.live.video_player;

/**
 * 取消关注的结果Action
 */
final class UnsubscribeResultAction2 implements e.c.c_2 {
    private final LiveAnchorInfoPanel owner;

    private UnsubscribeResultAction2(LiveAnchorInfoPanel owner) {
        this.owner = owner;
    }

    public static e.c.c_2 create(LiveAnchorInfoPanel owner) {
        return new UnsubscribeResultAction2(owner);
    }

    @Override
    public void call(Object value) {
        // Applies the re-emitted status code through onUnsubscribeResult, where only 0 counts as
        // success.
        LiveAnchorInfoPanel.access$7200(this.owner, (Integer) value);
    }
}
