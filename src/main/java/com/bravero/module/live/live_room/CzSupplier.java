package com.bravero.module.live.live_room;

final class CzSupplier implements e.c.n {
    private static final CzSupplier INSTANCE = new CzSupplier();

    private CzSupplier() {
    }

    public static e.c.n getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        // Each call yields a new LiveListFragment, so callers never share one.
        return new LiveListFragment();
    }
}
