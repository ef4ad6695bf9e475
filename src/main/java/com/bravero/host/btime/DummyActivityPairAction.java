/*
 * Shared, stateless callback that casts each item it receives to a Pair and passes it to
 * DummyActivity.onUriResult; an item that is not a Pair makes the cast throw.
 */
package com.bravero.host.btime;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final class DummyActivityPairAction implements Action1 {
    private static final DummyActivityPairAction INSTANCE = new DummyActivityPairAction();

    private DummyActivityPairAction() {
        //Do nothing.
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object pair) {
        DummyActivity.onUriResult((Pair) pair);
    }
}
