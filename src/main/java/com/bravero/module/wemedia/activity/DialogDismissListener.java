package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

final class DialogDismissListener implements c_2 {

    /**
     * Uses one shared instance, since nothing is stored. The argument must be a DialogInterface.
     */
    private static final DialogDismissListener INSTANCE = new DialogDismissListener();

    private DialogDismissListener() {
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
