/*
 * Dismisses every DialogInterface passed to call, using one shared stateless instance that
 * getInstance returns.
 */
package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import rx.functions.Action1;

final class DialogDismissListener implements Action1 {

    /**
     * Created eagerly when the class loads, and the private constructor allows no second instance.
     */
    private static final DialogDismissListener INSTANCE = new DialogDismissListener();

    private DialogDismissListener() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        ((DialogInterface) argument).dismiss();
    }
}
