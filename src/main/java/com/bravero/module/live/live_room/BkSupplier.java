package com.bravero.module.live.live_room;

final class BkSupplier implements e.c.n {
    private static final BkSupplier INSTANCE = new BkSupplier();

    private BkSupplier() {
    }

    public static e.c.n getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        // Every call returns a fresh LiveChatFragment, while the supplier itself is shared.
        return new LiveChatFragment();
    }
}
