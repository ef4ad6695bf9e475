/*
 * Completion action for the player's event dispatcher; when playback completes it closes the
 * player page on the main thread.
 */
package com.bravero.module.live.activity;

final class PlayerFinishAction implements rx.functions.Action0 {
    private final LivePlayerActivity activity;

    private PlayerFinishAction(LivePlayerActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 create(LivePlayerActivity activity) {
        return new PlayerFinishAction(activity);
    }

    @Override
    public void call() {
        activity.closePage();
    }
}
