package com.bravero.module.live.live_record;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Dismisses whatever dialog it is given. Because it has no state, one shared instance serves every
 * caller.
 */
final class DialogDismissConsumer implements e.c.c_2 {
    private static final DialogDismissConsumer instance = new DialogDismissConsumer();

    private DialogDismissConsumer() {
    }

    public static e.c.c_2 lambdaFactory$() {
        return instance;
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        ((DialogInterface) obj).dismiss();
    }
}
