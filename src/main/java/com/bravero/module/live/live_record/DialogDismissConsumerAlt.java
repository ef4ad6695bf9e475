/*
 * Stateless callback that casts each received item to DialogInterface and dismisses it, the same
 * as DialogDismissConsumer.
 */
package com.bravero.module.live.live_record;

import android.content.DialogInterface;

final class DialogDismissConsumerAlt implements rx.functions.Action1 {
    /**
     * lambdaFactory$ returns this one instance on every call.
     */
    private static final DialogDismissConsumerAlt instance = new DialogDismissConsumerAlt();

    private DialogDismissConsumerAlt() {
    }

    public static rx.functions.Action1 lambdaFactory$() {
        return instance;
    }

    /**
     * Null or non-dialog items throw before dismiss is reached.
     */
    @Override // rx.functions.Action1
    public void call(Object obj) {
        ((DialogInterface) obj).dismiss();
    }
}
