/*
 * Shared stateless Func0 that builds a new LiveTopicFragment on each call; the singleton is
 * reused, the fragments it returns are not.
 */
package com.bravero.module.live.live_room;

final class CvSupplier implements rx.functions.Func0 {
    private static final CvSupplier INSTANCE = new CvSupplier();

    private CvSupplier() {
    }

    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return new LiveTopicFragment();
    }
}
