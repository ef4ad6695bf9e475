package com.bravero.host.btime;

import android.support.v4.util.Pair;

import e.c.c_2;

/**
 * Holds no state and uses a single instance. Any argument that is not a Pair fails with
 * ClassCastException.
 */
final class DummyActivityPairAction implements c_2 {
    private static final DummyActivityPairAction INSTANCE = new DummyActivityPairAction();

    private DummyActivityPairAction() {
        //Do nothing.
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object pair) {
        DummyActivity.consumePair((Pair) pair);
    }
}
