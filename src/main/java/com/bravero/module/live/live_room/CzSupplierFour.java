/*
 * Shared stateless Func0 that returns a fresh LiveListFragment on each call; it builds the same
 * fragment type as the other CzSupplier classes.
 */
package com.bravero.module.live.live_room;

final class CzSupplierFour implements rx.functions.Func0 {
    private static final CzSupplierFour INSTANCE = new CzSupplierFour();

    private CzSupplierFour() {
    }

    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return new LiveListFragment();
    }
}
