/*
 * Error action registered on LiveVideoPlayer; each Integer code it receives is shown as a toast by
 * showError before the player page closes.
 */
package com.bravero.module.live.activity;

final class PlayerErrorListener implements rx.functions.Action1 {

    private final LivePlayerActivity activity;

    private PlayerErrorListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(LivePlayerActivity activity) {
        return new PlayerErrorListener(activity);
    }

    @Override
    public void call(Object o) {
        activity.showError((Integer)o);
    }
}
