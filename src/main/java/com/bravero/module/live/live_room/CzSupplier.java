/*
 * Shared stateless Func0 that returns a new LiveListFragment on each call, so two callers never
 * get the same fragment object.
 */
package com.bravero.module.live.live_room;

final class CzSupplier implements rx.functions.Func0 {
    private static final CzSupplier INSTANCE = new CzSupplier();

    private CzSupplier() {
    }

    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return new LiveListFragment();
    }
}
