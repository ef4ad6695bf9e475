package com.bravero.module.live.live_room;

final class CzSupplierFour implements e.c.n {
    private static final CzSupplierFour INSTANCE = new CzSupplierFour();

    private CzSupplierFour() {
    }

    public static e.c.n getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        // Returns a new LiveListFragment per call, like the other Cz suppliers.
        return new LiveListFragment();
    }
}
