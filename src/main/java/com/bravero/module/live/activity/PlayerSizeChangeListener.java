package com.bravero.module.live.activity;

/**
 * Receives width and height as boxed Integers and forwards them to adjustPlayerSize. A null value
 * throws on unboxing.
 */
final class PlayerSizeChangeListener implements e.c.d_2 {
    private final LivePlayerActivity activity;

    private PlayerSizeChangeListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    public static e.c.d_2 create(LivePlayerActivity activity) {
        return new PlayerSizeChangeListener(activity);
    }

    @Override
    public void a(Object o, Object o2) {
        activity.adjustPlayerSize((Integer)o, (Integer)o2);
    }
}
