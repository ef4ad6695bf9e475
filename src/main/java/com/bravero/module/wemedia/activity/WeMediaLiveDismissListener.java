package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

final class WeMediaLiveDismissListener implements c_2 {

    /**
     * Has no fields, so one shared instance is enough. The argument must be a DialogInterface for
     * dismiss to run.
     */
    private static final WeMediaLiveDismissListener INSTANCE = new WeMediaLiveDismissListener();

    private WeMediaLiveDismissListener() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        ((DialogInterface) argument).dismiss();
    }
}
