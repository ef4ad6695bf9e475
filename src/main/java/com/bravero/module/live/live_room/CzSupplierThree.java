package com.bravero.module.live.live_room;

final class CzSupplierThree implements e.c.n {
    private static final CzSupplierThree INSTANCE = new CzSupplierThree();

    private CzSupplierThree() {
    }

    public static e.c.n getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        // Like CzSupplier, this builds a separate LiveListFragment each time it is called.
        return new LiveListFragment();
    }
}
