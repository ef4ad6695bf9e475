package com.bravero.module.live.video_player;

/**
 * 关注结果Action
 */
final class SubscribeResultAction implements e.c.c_2 {
    private final LiveAnchorInfoPanel owner;

    private SubscribeResultAction(LiveAnchorInfoPanel owner) {
        this.owner = owner;
    }

    public static e.c.c_2 create(LiveAnchorInfoPanel owner) {
        return new SubscribeResultAction(owner);
    }

    @Override
    public void call(Object value) {
        // Delivers the re-emitted status code to onSubscribeResult, where only 0 counts as
        // success.
        LiveAnchorInfoPanel.access$7300(this.owner, (Integer) value);
    }
}
