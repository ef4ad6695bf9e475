package com.bravero.module.live.activity;

/**
 * Expects an Integer error type. showError toasts its message and finishes the page.
 */
final class PlayerErrorAction implements e.c.c_2 {
    private final LivePlayerActivity activity;

    private PlayerErrorAction(LivePlayerActivity activity) {
        this.activity = activity;
    }

    public static e.c.c_2 create(LivePlayerActivity activity) {
        return new PlayerErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.showError((Integer)o);
    }

}
