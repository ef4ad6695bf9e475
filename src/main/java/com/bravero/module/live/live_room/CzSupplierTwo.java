/*
 * Shared stateless Func0 that returns a new LiveListFragment per call, the same fragment type as
 * the other CzSupplier classes.
 */
package com.bravero.module.live.live_room;

final class CzSupplierTwo implements rx.functions.Func0 {
    private static final CzSupplierTwo INSTANCE = new CzSupplierTwo();

    private CzSupplierTwo() {
    }

    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return new LiveListFragment();
    }
}
