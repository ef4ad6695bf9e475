/*
 * Shared stateless Func0 that builds a new LiveIntroFragment on each call; the singleton is
 * reused, the fragments it returns are not.
 */
package com.bravero.module.live.live_room;

final class CuSupplier implements rx.functions.Func0 {
    private static final CuSupplier INSTANCE = new CuSupplier();

    private CuSupplier() {
    }

    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return new LiveIntroFragment();
    }
}
