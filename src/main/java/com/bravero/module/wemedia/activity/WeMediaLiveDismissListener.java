/*
 * Dismisses each DialogInterface passed to call; the single stateless instance comes from
 * getInstance.
 */
package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import rx.functions.Action1;

final class WeMediaLiveDismissListener implements Action1 {

    /**
     * Created eagerly at class load, and the private constructor keeps it unique.
     */
    private static final WeMediaLiveDismissListener INSTANCE = new WeMediaLiveDismissListener();

    private WeMediaLiveDismissListener() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        ((DialogInterface) argument).dismiss();
    }
}
