/*
 * Stateless callback that dismisses each DialogInterface it receives.
 */
package com.bravero.module.live.live_record;

import android.content.DialogInterface;

final class DialogDismissConsumer implements rx.functions.Action1 {
    /**
     * A shared singleton, so lambdaFactory$ never allocates a new object.
     */
    private static final DialogDismissConsumer instance = new DialogDismissConsumer();

    private DialogDismissConsumer() {
    }

    public static rx.functions.Action1 lambdaFactory$() {
        return instance;
    }

    /**
     * An item that is not a DialogInterface throws ClassCastException before dismiss runs.
     */
    @Override // rx.functions.Action1
    public void call(Object obj) {
        ((DialogInterface) obj).dismiss();
    }
}
