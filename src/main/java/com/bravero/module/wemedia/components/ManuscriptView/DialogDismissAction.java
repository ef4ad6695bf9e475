/*
 * Stateless Rx action that dismisses whatever dialog it is called with, so one shared instance,
 * handed out by getInstance, serves every caller.
 */
package com.bravero.module.wemedia.components.ManuscriptView;

import android.content.DialogInterface;

final class DialogDismissAction implements rx.functions.Action1 {
    private static final DialogDismissAction INSTANCE = new DialogDismissAction();

    private DialogDismissAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    /**
     * The argument must be a DialogInterface; anything else fails the cast with a
     * ClassCastException before dismiss runs.
     */
    @Override
    public void call(Object dialogInterface) {
        ((DialogInterface) dialogInterface).dismiss();
    }
}
