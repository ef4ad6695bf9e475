package com.bravero.module.live.activity;

/**
 * Closes the player page when playback completes, without muting first.
 */
final class PlayerFinishAction implements e.c.b_2 {
    private final LivePlayerActivity activity;

    private PlayerFinishAction(LivePlayerActivity activity) {
        this.activity = activity;
    }

    public static e.c.b_2 create(LivePlayerActivity activity) {
        return new PlayerFinishAction(activity);
    }

    @Override
    public void a() {
        activity.closePage();
    }
}
