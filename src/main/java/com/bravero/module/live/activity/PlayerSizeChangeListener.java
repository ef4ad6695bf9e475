/*
 * Size-change action that casts both arguments to Integer width and height and passes them to
 * adjustPlayerSize to resize the view.
 */
package com.bravero.module.live.activity;

final class PlayerSizeChangeListener implements rx.functions.Action2 {
    private final LivePlayerActivity activity;

    private PlayerSizeChangeListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action2 create(LivePlayerActivity activity) {
        return new PlayerSizeChangeListener(activity);
    }

    @Override
    public void call(Object o, Object o2) {
        activity.adjustPlayerSize((Integer)o, (Integer)o2);
    }
}
