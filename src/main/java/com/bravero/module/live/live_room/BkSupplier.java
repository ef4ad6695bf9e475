/*
 * Shared stateless Func0; each call builds a new LiveChatFragment, so callers never receive a
 * fragment another caller already got.
 */
package com.bravero.module.live.live_room;

final class BkSupplier implements rx.functions.Func0 {
    private static final BkSupplier INSTANCE = new BkSupplier();

    private BkSupplier() {
    }

    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return new LiveChatFragment();
    }
}
