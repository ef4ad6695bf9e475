package com.bravero.module.live.live_room;

final class CzSupplierTwo implements e.c.n {
    private static final CzSupplierTwo INSTANCE = new CzSupplierTwo();

    private CzSupplierTwo() {
    }

    public static e.c.n getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        // Same result as CzSupplier: a new LiveListFragment on every call.
        return new LiveListFragment();
    }
}
