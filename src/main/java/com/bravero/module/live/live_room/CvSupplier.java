package com.bravero.module.live.live_room;

final class CvSupplier implements e.c.n {
    private static final CvSupplier INSTANCE = new CvSupplier();

    private CvSupplier() {
    }

    public static e.c.n getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        // A new LiveTopicFragment per call; only the supplier is a singleton.
        return new LiveTopicFragment();
    }
}
