package com.bravero.host.btime;

import e.c.b_2;

/**
 * Holds no state, so one shared instance serves every caller. a() runs the application's static
 * step.
 */
final class NullInitAction implements b_2 {
    private static final NullInitAction INSTANCE = new NullInitAction();

    private NullInitAction() {
        //Do nothing.
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        ContentApplicationLike._lambda$null$0();
    }
}
