/*
 * Rx callback that dismisses whatever dialog it receives. The class holds no state, so one shared
 * instance serves every subscriber.
 */
package com.bravero.module.live.live_record;

import android.content.DialogInterface;

final class DialogDismissCallback implements rx.functions.Action1 {
    private static final DialogDismissCallback instance = new DialogDismissCallback();

    private DialogDismissCallback() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    /**
     * The argument must implement DialogInterface, or the cast throws ClassCastException.
     */
    @Override
    public void call(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }
}
