package com.bravero.module.live.activity;

/**
 * Expects an Integer error type. showError toasts its message and finishes the activity.
 */
final class PlayerErrorListener implements e.c.c_2 {

    private final LivePlayerActivity activity;

    private PlayerErrorListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    public static e.c.c_2 create(LivePlayerActivity activity) {
        return new PlayerErrorListener(activity);
    }

    @Override
    public void call(Object o) {
        activity.showError((Integer)o);
    }
}
