package com.bravero.module.live.live_room;

/**
 * Builds the room's "host" tab: the host's feed.
 */
final class HostFragmentCreator implements rx.functions.Func0 {
    private static final HostFragmentCreator INSTANCE = new HostFragmentCreator();

    private HostFragmentCreator() {
    }

    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return new LiveHostFragment();
    }
}
